package com.baidu.icloud.base;

import android.os.Build;

import androidx.multidex.MultiDexApplication;

import com.baidu.mobstat.StatService;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import app.download.header.HeaderInterceptor;

import p.b;
import p.g;
import p.h;
import p.m.i;
import p.m.l_2;

import q.q.f;
import q.u.a.a;

import r.d;
import r.e0;
import r.r_2;

public class BaseApplication extends MultiDexApplication implements h {
    @Override
    public g a() {
        g.a builder = new g.a(this);

        builder.a(0.25);
        builder.d(true);

        // decoders handed to the component registry; the other three lists stay empty
        Collection<Object> other = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 28) {
            other.add(new i());
        } else {
            other.add(new p.m.h());
        }
        other.add(new l_2(this));

        builder.c(new b(f.y(new ArrayList<>()), f.y(new ArrayList<>()), f.y(new ArrayList<>()), f.y(other), null));

        // client created on first use, caching under "image_cache" in the files directory
        builder.e(new a() {
            @Override
            public Object e() {
                File file = new File(getFilesDir(), "image_cache");
                file.mkdirs();
                d cache = new d(file, Long.MAX_VALUE);
                HeaderInterceptor interceptor = new HeaderInterceptor("", "");
                r_2 dispatcher = new r_2();
                synchronized (dispatcher) {
                }
                synchronized (dispatcher) {
                    dispatcher.a = 64;
                }
                dispatcher.c();
                e0.a clientBuilder = new e0.a();
                clientBuilder.k = cache;
                clientBuilder.a_5 = dispatcher;
                clientBuilder.d_3.add(interceptor);
                return new e0(clientBuilder);
            }
        });

        return builder.b();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        StatService.setDebugOn(false);
        StatService.setAuthorizedState(this, true);
        StatService.setOn(this, 16);
        StatService.autoTrace(this, false, false);

        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new RefreshHeaderCreator());
    }
}
