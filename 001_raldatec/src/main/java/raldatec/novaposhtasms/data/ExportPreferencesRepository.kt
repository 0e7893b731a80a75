/*
 * Stores export settings (a field separator and four include flags for TTN, phone, name and
 * message) in the app's preferences DataStore and reads them back as a Flow. Saving writes all
 * five keys. The flow emits a new ExportSettings on every DataStore change. It fills any key that
 * was never saved with a default: ", " for the separator, true for TTN, phone and name, and false
 * for message.
 */
package raldatec.novaposhtasms.data

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.map
import storage.dataStore
import model.ExportSettings

class ExportPreferencesRepository(val context: Context) {

    /**
     * These key names are the stored identifiers. Renaming one orphans the value already saved
     * under the old name, so the flow falls back to that key's default.
     */
    private object PreferenceKeys {
        val fieldSeparator = stringPreferencesKey("field_separator")
        val includeTtn = booleanPreferencesKey("include_ttn")
        val includePhone = booleanPreferencesKey("include_phone")
        val includeName = booleanPreferencesKey("include_name")
        val includeMessage = booleanPreferencesKey("include_message")
    }

    // save state in DataStore
    suspend fun saveExportPreferences(newSettings: ExportSettings) {
        // All five keys are written in one edit transaction, so a collector of preferencesFlow
        // never sees a half-applied settings change.
        context.dataStore.edit { preferences ->
            preferences[PreferenceKeys.fieldSeparator] = newSettings.fieldSeparator
            preferences[PreferenceKeys.includeTtn] = newSettings.includeTtn
            preferences[PreferenceKeys.includePhone] = newSettings.includePhone
            preferences[PreferenceKeys.includeName] = newSettings.includeName
            preferences[PreferenceKeys.includeMessage] = newSettings.includeMessage
        }
    }

    // display updates when data changes in DataStore
    val preferencesFlow = context.dataStore.data.map { preferences ->
        ExportSettings(
            fieldSeparator = preferences[PreferenceKeys.fieldSeparator] ?: ", ",
            includeTtn = preferences[PreferenceKeys.includeTtn] ?: true,
            includePhone = preferences[PreferenceKeys.includePhone] ?: true,
            includeName = preferences[PreferenceKeys.includeName] ?: true,
            includeMessage = preferences[PreferenceKeys.includeMessage] ?: false
        )
    }

}
