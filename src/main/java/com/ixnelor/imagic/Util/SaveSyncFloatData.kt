/*
 * Suspends the caller while DataStoreUtils stores the Float under key.
 */
package com.ixnelor.imagic.Util

internal suspend fun saveSyncFloatData(key: String, value: Float) {
    DataStoreUtils.saveFloatData(key, value)
}
