/*
 * Holds one Retrofit instance, built on first access. It uses a Moshi converter with
 * KotlinJsonAdapterFactory, so Kotlin classes map to JSON by reflection. It also uses an OkHttp
 * client with 20-second timeouts and SetCookieInterceptor. Every service from createService shares
 * this client and base URL.
 */
package com.ixnelor.imagic.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object Network {
    // The system property imagic.baseUrl points the app at another server (the stand-in in stubs/).
    private val baseUrl = System.getProperty("imagic.baseUrl") ?: "http://203.0.113.10:8216/"
    /**
     * The value is in milliseconds: 20000 ms gives 20 seconds, applied to connect, read and write
     * separately.
     */
    private const val DEFAULT_TIMEOUT = 20000
    /**
     * baseUrl is read once when the object initializes, so the property must be set before Network
     * is first touched.
     */
    private val retrofit: Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(getOkHttp())
            .addConverterFactory(
                MoshiConverterFactory.create(
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                )
            )
            .build()


    fun <T> createService(clazz: Class<T>) :T  = retrofit.create(clazz)

    /**
     * Each call builds a new client with its own connection pool.
     */
    fun getOkHttp() :OkHttpClient{
        val builder = OkHttpClient.Builder().apply {
            //设置超时
            connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            readTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            writeTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)

            addInterceptor(SetCookieInterceptor())
        }
        val client = builder.build()
        return client
    }
}
