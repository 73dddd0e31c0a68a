/*
 * Suspends the caller while DataStoreUtils stores the Int under key.
 */
package com.ixnelor.imagic.Util

internal suspend fun saveSyncIntData(key: String, value: Int) {
    DataStoreUtils.saveIntData(key, value)
}
