/*
 * Adds the stored USER_TOKEN value as an Authorization header to each request whose URL host is
 * non-empty. If no token is stored, the default is empty, so the request goes through unchanged.
 * Network installs this on its OkHttp client.
 */
package com.ixnelor.imagic.service

import com.ixnelor.imagic.Util.DataStoreUtils

import okhttp3.Interceptor
import okhttp3.Response

class SetCookieInterceptor :Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()
        val domain = originalRequest.url.host
        val clen = domain.length
        if (clen > 0) {
            val userToken = DataStoreUtils.readStringData("USER_TOKEN","")
            if (userToken.isNotEmpty()){
                builder.addHeader("Authorization", userToken)
            }
        }
        val response = chain.proceed(builder.build())
        return response
    }
}
