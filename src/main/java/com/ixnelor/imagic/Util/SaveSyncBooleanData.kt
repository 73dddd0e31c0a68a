/*
 * Suspends the caller while DataStoreUtils stores the Boolean under key.
 */
package com.ixnelor.imagic.Util

internal suspend fun saveSyncBooleanData(key: String, value: Boolean) {
    DataStoreUtils.saveBooleanData(key, value)
}
