package com.baidu.android.pushservice.http

import android.text.TextUtils
import java.util.concurrent.TimeUnit
import r.b0
import r.c0
import r.e0
import r.g0
import r.j0
import r.k0
import r.p0.g.e
import r.z

class HttpClient {

    private val client: e0

    companion object {
        @Volatile
        private var instance: HttpClient? = null

        @JvmStatic
        fun getInstance(): HttpClient {
            // Double-checked locking: the volatile field makes a fully built instance visible to
            // other threads, and the second null check inside the lock stops two racing callers
            // from each building one.
            return instance ?: synchronized(HttpClient::class.java) {
                instance ?: HttpClient().also { instance = it }
            }
        }

        @JvmStatic
        fun createHeaders(userAgent: String?, host: String?): z? {
            // A null or empty userAgent or host is left out rather than added as an empty value.
            // Any exception while building gives null instead of a partial result.
            return try {
                val builder = z.a()
                if (!userAgent.isNullOrEmpty()) {
                    builder.a("User-Agent", userAgent)
                }
                if (!host.isNullOrEmpty()) {
                    builder.a("Host", host)
                }
                builder.d()
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun toHeaders(map: HashMap<String, String>?): z? {
            // Only a non-empty map can yield null, when building throws. A null or empty map
            // always yields the empty set below.
            if (!map.isNullOrEmpty()) {
                return try {
                    val builder = z.a()
                    for ((key, value) in map) {
                        builder.a(key, value)
                    }
                    builder.d()
                } catch (e: Exception) {
                    null
                }
            }
            // No headers given: an empty header set
            return z.a().d()
        }
    }

    init {
        val builder = e0.a()
        builder.a(TimingInterceptor())
        val unit = TimeUnit.SECONDS
        builder.b(15L, unit)
        builder.f(15L, unit)
        client = e0(builder)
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
            // Only "POST", in any case, gets a body. Every other method is built without one.
            val request = if ("POST".equals(method, ignoreCase = true)) {
                val requestBody = j0.create(c0.c(contentType), body)
                g0.a().apply {
                    j(url)
                    e(toHeaders(headers))
                    g(requestBody)
                }.b()
            } else {
                // contentType is dereferenced only when body is non-empty. A null contentType then
                // throws, the catch below swallows it and the result stays empty. With any other
                // content type, a GET silently drops the body.
                val fullUrl = if (!TextUtils.isEmpty(body) && contentType!! == "application/x-www-form-urlencoded") {
                    "$url?$body"
                } else {
                    url
                }
                g0.a().apply {
                    j(fullUrl)
                    e(toHeaders(headers))
                }.b()
            }

            // The code is stored before the content is read, so a failure while reading content
            // leaves the code set and the content empty. Any earlier failure returns a result with
            // nothing set.
            val response = (client.a(request) as e).E()
            result.setCode(response.e)
            result.setContent(response.h.a())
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
                val requestBody = j0.create(c0.c("application/x-www-form-urlencoded"), HttpUtils.encodeParams(params))
                g0.a().apply {
                    j(url)
                    e(createHeaders(userAgent, host))
                    g(requestBody)
                }.b()
            } else {
                // Null or empty params leave the url unchanged, so no bare "?" is added.
                val fullUrl = if (params != null && params.size > 0) {
                    "$url?${HttpUtils.encodeParams(params)}"
                } else {
                    url
                }
                g0.a().apply {
                    j(fullUrl)
                    e(createHeaders(userAgent, host))
                }.b()
            }

            val response = (client.a(request) as e).E()
            result.setCode(response.e)
            result.setContent(response.h.a())
        } catch (e: Exception) {
        }
        return result
    }

    inner class TimingInterceptor : b0 {
        override fun intercept(chain: b0.a): k0 {
            var response: k0
            // If proceeding throws, the request is sent once more. An exception from that second
            // attempt propagates to the caller.
            try {
                val request = chain.D()
                val t1 = System.currentTimeMillis()
                response = chain.a(request)
                val t2 = System.currentTimeMillis()
            } catch (e: Exception) {
                response = chain.a(chain.D())
            }
            return response
        }
    }
}
