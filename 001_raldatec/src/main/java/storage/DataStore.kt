package storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The app's preferences DataStore (the delegate keeps it on the application context). */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
