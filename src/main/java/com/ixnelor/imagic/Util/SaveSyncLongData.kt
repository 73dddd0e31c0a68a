/*
 * Suspends the caller while DataStoreUtils stores the Long under key.
 */
package com.ixnelor.imagic.Util

internal suspend fun saveSyncLongData(key: String, value: Long) {
    DataStoreUtils.saveLongData(key, value)
}
