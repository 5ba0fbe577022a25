/*
 * Keeps one shared OkHttp client behind a lazily created singleton and offers two blocking request
 * methods that return an HttpResult with the status code and body text. executeWithBody takes a
 * raw body and a header map converted by toHeaders. executeWithParams encodes a parameter map with
 * HttpUtils.encodeParams and builds only User-Agent and Host headers through createHeaders. Both
 * send POST when the method name matches case-insensitively, and otherwise move any payload into
 * the query string. Every call passes through TimingInterceptor, and both methods swallow all
 * exceptions, returning an HttpResult whose setters may never have been called.
 */
package com.baidu.android.pushservice.http

import android.text.TextUtils
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class HttpClient {

    private val client: OkHttpClient

    companion object {
        /**
         * Volatile so the unlocked first read sees a fully published instance; the second null
         * check inside the lock stops two racing threads from each building a client.
         */
        @Volatile
        private var instance: HttpClient? = null

        @JvmStatic
        fun getInstance(): HttpClient {
            return instance ?: synchronized(HttpClient::class.java) {
                instance ?: HttpClient().also { instance = it }
            }
        }

        /**
         * Skips null or empty values, so two empty arguments give an empty header set; if the
         * builder throws, for example on a character OkHttp rejects in a header, the result is
         * null.
         */
        @JvmStatic
        fun createHeaders(userAgent: String?, host: String?): Headers? {
            return try {
                val builder = Headers.Builder()
                if (!userAgent.isNullOrEmpty()) {
                    builder.add("User-Agent", userAgent)
                }
                if (!host.isNullOrEmpty()) {
                    builder.add("Host", host)
                }
                builder.build()
            } catch (e: Exception) {
                null
            }
        }

        /**
         * A null or empty map yields an empty, non-null Headers; a non-empty map the builder
         * rejects yields null, which the request methods' !! turns into an exception caught by
         * their own handler.
         */
        @JvmStatic
        fun toHeaders(map: HashMap<String, String>?): Headers? {
            if (!map.isNullOrEmpty()) {
                return try {
                    val builder = Headers.Builder()
                    for ((key, value) in map) {
                        builder.add(key, value)
                    }
                    builder.build()
                } catch (e: Exception) {
                    null
                }
            }
            // No headers given: an empty header set
            return Headers.Builder().build()
        }
    }

    /**
     * Connect and read timeouts are 15 seconds each; the interceptor is an application
     * interceptor, so it sees each call once.
     */
    init {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(TimingInterceptor())
        val unit = TimeUnit.SECONDS
        builder.connectTimeout(15L, unit)
        builder.readTimeout(15L, unit)
        client = builder.build()
    }

    fun executeWithBody(
        url: String?,
        method: String?,
        body: String?,
        headers: HashMap<String, String>?,
        contentType: String?
    ): HttpResult {
        val result = HttpResult()
        try {
            val request = if ("POST".equals(method, ignoreCase = true)) {
                val requestBody = RequestBody.create(contentType?.toMediaTypeOrNull(), body!!)
                Request.Builder().apply {
                    url(url!!)
                    headers(toHeaders(headers)!!)
                    post(requestBody)
                }.build()
            } else {
                // Other methods keep the body only as a query string, and only for the
                // form-urlencoded type: url u with body a=1&b=2 becomes u?a=1&b=2, and any other
                // body is dropped. A non-empty body with a null content type throws at
                // contentType!! and ends in the catch.
                val fullUrl = if (!TextUtils.isEmpty(body) && contentType!! == "application/x-www-form-urlencoded") {
                    "$url?$body"
                } else {
                    url
                }
                Request.Builder().apply {
                    url(fullUrl!!)
                    headers(toHeaders(headers)!!)
                }.build()
            }

            val response = client.newCall(request).execute()
            result.setCode(response.code)
            // string() reads the whole body into memory and closes it; the status code is already
            // stored if the body is missing.
            result.setContent(response.body!!.string())
        } catch (e: Exception) {
        }
        return result
    }

    fun executeWithParams(
        url: String?,
        method: String?,
        params: HashMap<String, String>?,
        userAgent: String?,
        host: String?
    ): HttpResult {
        val result = HttpResult()
        try {
            val request = if ("POST".equals(method, ignoreCase = true)) {
                val requestBody = RequestBody.create("application/x-www-form-urlencoded".toMediaTypeOrNull(), HttpUtils.encodeParams(params))
                Request.Builder().apply {
                    url(url!!)
                    headers(createHeaders(userAgent, host)!!)
                    post(requestBody)
                }.build()
            } else {
                // A null or empty map sends the URL unchanged.
                val fullUrl = if (params != null && params.size > 0) {
                    "$url?${HttpUtils.encodeParams(params)}"
                } else {
                    url
                }
                Request.Builder().apply {
                    url(fullUrl!!)
                    headers(createHeaders(userAgent, host)!!)
                }.build()
            }

            val response = client.newCall(request).execute()
            result.setCode(response.code)
            result.setContent(response.body!!.string())
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Passes the request on unchanged; if the first proceed throws, the same request is proceeded
     * once more, and an exception from that second attempt reaches the caller.
     */
    inner class TimingInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var response: Response
            try {
                val request = chain.request()
                val t1 = System.currentTimeMillis()
                response = chain.proceed(request)
                val t2 = System.currentTimeMillis()
            } catch (e: Exception) {
                response = chain.proceed(chain.request())
            }
            return response
        }
    }
}
