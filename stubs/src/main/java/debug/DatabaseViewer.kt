// Stand-in for the debug database viewer library (not served): shows the tables of the app's
// database with their row counts.
package debug

import android.app.AlertDialog
import android.content.Context
import android.database.sqlite.SQLiteDatabase

object DatabaseViewer {
    fun show(context: Context, databaseClass: Class<*>, name: String) {
        val database = SQLiteDatabase.openDatabase(context.getDatabasePath(name).path, null, SQLiteDatabase.OPEN_READONLY)
        val tables = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' ORDER BY name", null)
            .use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() }
        val rows = tables.joinToString("\n") { table ->
            "$table: " + database.rawQuery("SELECT count(*) FROM `$table`", null).use { it.moveToFirst(); it.getInt(0) }
        }
        database.close()
        AlertDialog.Builder(context).setTitle("${databaseClass.simpleName} ($name)").setMessage(rows).setPositiveButton(android.R.string.ok, null).show()
    }
}
