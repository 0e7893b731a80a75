/*
 * Provides the app's Room database, which exposes MessageDao, as a lazily built process-wide
 * singleton. getDatabase builds the database file named "database" on its first call and returns
 * the cached instance afterwards. The companion also holds a Random, the MessageStatus values, and
 * lists of Ukrainian first names, patronymics and surnames.
 */
package raldatec.novaposhtasms.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.delivery.dao.MessageDao
import raldatec.novaposhtasms.db.model.MessageStatus
import java.util.Random

abstract class AppDatabase : RoomDatabase() {

    abstract fun getMessageDao(): MessageDao

    companion object DatabaseProvider {
        private var INSTANCE: AppDatabase? = null

        private val TAG = AppDatabase::class.java.simpleName

        private val random = Random()

        private val statusArray = MessageStatus.values()
        private val firstNames = arrayListOf(
            "Олег",
            "Дмитро",
            "Олександр",
            "Євген",
            "Володимир",
            "Клим"
        )

        private val patronymics = arrayListOf(
            "Олександрович",
            "Вячеславович",
            "Вікторович",
            "Петрович",
            "Юрійович",
            "Олегович"
        )
        private val surnames = arrayListOf(
            "Петренко",
            "Демченко",
            "Остапчук",
            "Миколенко",
            "Бахматюк",
            "Левченко",
        )

        /**
         * Synchronized on the companion so two threads calling at once cannot each build a
         * separate Room instance.
         */
        @Synchronized
        fun getDatabase(context: Context): AppDatabase {
            // If the INSTANCE is not null, then return it,
            // If it is, then create the database
            return INSTANCE ?: run {
                // The application context is passed so the cached singleton does not keep a
                // shorter-lived Activity context alive.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "database"
                ).addCallback(
                    object : Callback() {
                        override fun onCreate(db: SupportSQLiteDatabase) {
                        }
                    }
                ).build()
                // Caching the instance here is what lets later calls skip the builder.
                INSTANCE = instance
                // return instance
                instance
            }
        }
    }

}
