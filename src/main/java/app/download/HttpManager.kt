/*
 * Creates and caches Retrofit service proxies. getService keys each proxy by base URL plus the
 * interface's simple name. On a miss it takes or builds the Retrofit for that base URL, which has
 * an OkHttp client with 15-second timeouts and the listed interceptors, Gson conversion, and
 * callbacks posted to the main handler. It then requires the class to be an interface with no type
 * parameters on it or any inherited interface before creating and storing the proxy. The
 * one-argument overload reads the mutable baseUrl field at call time.
 */
package app.download

import app.download.marker.Marker
import app.login.interceptor.CookieInterceptor
import app.login.interceptor.ExpiredSessionInterceptor
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.TimeUnit

object HttpManager {
    @JvmField
    var baseUrl = "https://service.example"
    private val retrofits: MutableMap<String, Retrofit> = HashMap()
    private var services: MutableMap<String?, Any> = HashMap()
    /**
     * Each new client gets these in list order, so the cookie interceptor runs ahead of the
     * expired-session one.
     */
    private val interceptors: MutableList<Interceptor> = arrayListOf(CookieInterceptor(), ExpiredSessionInterceptor())

    private fun buildOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(15, TimeUnit.SECONDS)
        builder.writeTimeout(15, TimeUnit.SECONDS)
        builder.readTimeout(15, TimeUnit.SECONDS)
        for (interceptor in interceptors) {
            builder.addInterceptor(interceptor)
        }
        return builder.build()
    }

    @JvmStatic
    fun <T : Marker> getService(serviceClass: Class<T>): T {
        // Changing baseUrl affects only later calls; proxies already cached stay stored under
        // their old URL's key.
        return getService(baseUrl, serviceClass)
    }

    fun <T : Marker> getService(baseUrl: String, serviceClass: Class<T>): T {
        val key = baseUrl + serviceClass.simpleName
        var service = services[key] as T?
        if (service == null) {
            var retrofit = retrofits[baseUrl]
            if (retrofit == null) {
                synchronized(HttpManager::class.java) {
                    //创建 Retrofit
                    val builder = Retrofit.Builder()
                    builder.baseUrl(baseUrl)
                    builder.client(buildOkHttpClient())
                    val gson = Gson()
                    builder.addConverterFactory(GsonConverterFactory.create(gson))
                    // Callbacks on the main thread, as Retrofit's Android platform delivers them.
                    builder.callbackExecutor(ThreadUtils.getMainHandler()::post)
                    retrofit = builder.build()
                    retrofits[baseUrl] = retrofit!!
                }
            }
            // reject service declarations that are not plain, non-generic interfaces
            if (!serviceClass.isInterface) {
                throw IllegalArgumentException("API declarations must be interfaces.")
            }
            val deque = ArrayDeque<Class<*>>(1)
            deque.add(serviceClass)
            // Breadth-first walk over the interface and every superinterface. The first one with
            // type parameters aborts, and the message names the service when the offender is a
            // superinterface.
            while (!deque.isEmpty()) {
                val candidate = deque.removeFirst()
                if (candidate.typeParameters.isNotEmpty()) {
                    val message = StringBuilder("Type parameters are unsupported on ")
                    message.append(candidate.name)
                    if (candidate != serviceClass) {
                        message.append(" which is an interface of ")
                        message.append(serviceClass.name)
                    }
                    throw IllegalArgumentException(message.toString())
                }
                Collections.addAll(deque, *candidate.interfaces)
            }
            service = retrofit!!.create(serviceClass)
            services[key] = service
        }
        return service as T
    }
}
