/*
 * Suspends the caller while DataStoreUtils stores the String under key.
 */
package com.ixnelor.imagic.Util

internal suspend fun saveSyncStringData(key: String, value: String) {
    DataStoreUtils.saveStringData(key, value)
}
