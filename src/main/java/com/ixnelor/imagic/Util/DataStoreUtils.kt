/*
 * Keeps app settings in one Preferences DataStore file under the app's files directory, which init
 * opens. Every read and write goes through the single dataStore field, so init must run before any
 * other call, or the lateinit access throws. Reads take the first snapshot of the data flow under
 * runBlocking and return the default when a key is absent. Saves go through edit on the IO
 * dispatcher.
 */
package com.ixnelor.imagic.Util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The app's key-value store, over DataStore preferences. Reads block, so composition and the
 * OkHttp interceptor can call them; saves suspend, the saveSync forms block.
 */
object DataStoreUtils {
    private var file: File? = null
    private lateinit var dataStore: DataStore<Preferences>

    fun init(context: Context) {
        val f = File(context.applicationContext.filesDir, "datastore/imagic.preferences_pb")
        // File equality compares paths, so a second init for the same app returns here and keeps
        // the existing store. DataStore allows only one active instance per file.
        if (f == file) return
        file = f
        // The store's scope runs on IO with its own SupervisorJob, so it is not tied to any
        // caller's lifetime.
        dataStore = PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + SupervisorJob())) { f }
    }

    // Writes run on IO, so a caller resumed by the write never runs inside DataStore's writer
    // (a saveSync there would wait on the writer that it blocks).
    private suspend fun edit(transform: (MutablePreferences) -> Unit) =
        withContext(Dispatchers.IO) { dataStore.edit { transform(it) } }

    /**
     * Each read takes a fresh snapshot, so a value whose save has finished is seen by the next
     * read.
     */
    private fun prefs(): Preferences = runBlocking { dataStore.data.first() }

    fun readStringData(key: String, default: String = ""): String = prefs()[stringPreferencesKey(key)] ?: default

    fun readBooleanData(key: String, default: Boolean = false): Boolean = prefs()[booleanPreferencesKey(key)] ?: default

    suspend fun saveStringData(key: String, value: String) {
        edit { it[stringPreferencesKey(key)] = value }
    }

    suspend fun saveBooleanData(key: String, value: Boolean) {
        edit { it[booleanPreferencesKey(key)] = value }
    }

    suspend fun saveIntData(key: String, value: Int) {
        edit { it[intPreferencesKey(key)] = value }
    }

    suspend fun saveLongData(key: String, value: Long) {
        edit { it[longPreferencesKey(key)] = value }
    }

    suspend fun saveFloatData(key: String, value: Float) {
        edit { it[floatPreferencesKey(key)] = value }
    }

    fun saveSyncStringData(key: String, value: String) = runBlocking { saveStringData(key, value) }

    fun saveSyncBooleanData(key: String, value: Boolean) = runBlocking { saveBooleanData(key, value) }

    /**
     * Removes every key, so each later read returns its default.
     */
    suspend fun clear() {
        edit { it.clear() }
    }
}
