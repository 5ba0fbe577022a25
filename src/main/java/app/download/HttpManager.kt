package app.download

import app.download.marker.Marker
import e.h.b.c
import e.h.b.c0.o_2
import e.h.b.j
import e.h.b.x
import r.b0
import r.e0
import t.c0
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.TimeUnit

object HttpManager {
    @JvmField
    var baseUrl = "https://service.example"
    private val retrofits: MutableMap<String, c0> = HashMap()
    private var services: MutableMap<String?, Any> = HashMap()
    private val interceptors: MutableList<b0> = ArrayList()

    private fun buildOkHttpClient(): e0 {
        val builder = e0.a()
        builder.b(15, TimeUnit.SECONDS)
        builder.i(15, TimeUnit.SECONDS)
        builder.f(15, TimeUnit.SECONDS)
        for (interceptor in interceptors) {
            builder.a(interceptor)
        }
        return e0(builder)
    }

    /**
     * Reads baseUrl at call time, so changing it later yields new proxies while earlier ones keep
     * the old address.
     */
    fun <T : Marker> getService(serviceClass: Class<T>): T {
        return getService(baseUrl, serviceClass)
    }

    fun <T : Marker> getService(baseUrl: String, serviceClass: Class<T>): T {
        // The cache key joins URL and simple name, e.g. "b/" and FooApi give "b/FooApi".
        val key = baseUrl + serviceClass.simpleName
        var service = services[key] as T?
        if (service == null) {
            var retrofit = retrofits[baseUrl]
            if (retrofit == null) {
                synchronized(HttpManager::class.java) {
                    //创建r
                    val builder = c0.a()
                    builder.a(baseUrl)
                    // Interceptors are copied into the client here; ones added afterwards reach
                    // only clients built later.
                    builder.b = buildOkHttpClient()
                    val gson = j(
                        o_2.c, c.IDENTITY, Collections.emptyMap(), false,
                        false,
                        false,
                        true,
                        false,
                        false,
                        false,
                        x.DEFAULT, null, 2, 2,
                        Collections.emptyList(), Collections.emptyList(), Collections.emptyList()
                    )
                    builder.d.add(t.h0.a.a(gson))
                    retrofit = builder.b()
                }
            }
            // reject service declarations that are not plain, non-generic interfaces
            if (!serviceClass.isInterface) {
                throw IllegalArgumentException("API declarations must be interfaces.")
            }
            // Breadth-first walk over the service and every interface it extends.
            val deque = ArrayDeque<Class<*>>(1)
            deque.add(serviceClass)
            while (!deque.isEmpty()) {
                val candidate = deque.removeFirst()
                if (candidate.typeParameters.isNotEmpty()) {
                    val message = StringBuilder("Type parameters are unsupported on ")
                    message.append(candidate.name)
                    // The suffix names the declared service only when the offender is one of its
                    // superinterfaces.
                    if (candidate != serviceClass) {
                        message.append(" which is an interface of ")
                        message.append(serviceClass.name)
                    }
                    throw IllegalArgumentException(message.toString())
                }
                Collections.addAll(deque, *candidate.interfaces)
            }
            // load every service method up front when eager validation is on
            if (retrofit.f) {
                val platform = t.x.c
                for (method in serviceClass.declaredMethods) {
                    // Static methods are always skipped; default methods only when platform.a is
                    // set.
                    if (!(platform.a && method.isDefault) && !Modifier.isStatic(method.modifiers)) {
                        retrofit.b(method)
                    }
                }
            }
            // The proxy implements only serviceClass and is cached, so later calls with the same
            // key return this instance.
            service = Proxy.newProxyInstance(
                serviceClass.classLoader, arrayOf<Class<*>>(serviceClass),
                t.b0(retrofit, serviceClass)
            ) as T
            services[key] = service
        }
        return service as T
    }
}
