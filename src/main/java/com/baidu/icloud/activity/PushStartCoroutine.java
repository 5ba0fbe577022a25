package com.baidu.icloud.activity;

import com.baidu.android.pushservice.PushManager;

import app.display.b;

import q.a;
import q.o_2;
import q.s.d;
import q.s.j.a.e_2;
import q.s.j.a.h;
import q.u.a.p_2;

/**
 * Coroutine body launched from MainActivity.onCreate. It starts push work once and returns.
 */
@e_2(c = "com.baidu.icloud.activity.MainActivity$onCreate$1", f = "MainActivity.kt", l = {}, m = "invokeSuspend")
public final class PushStartCoroutine extends h implements p_2 {
    public PushStartCoroutine(d<? super PushStartCoroutine> dVar) {
        super(2, (d) dVar);
    }

    @Override
    public final d<o_2> create(Object obj, d<?> dVar) {
        // Each launch gets a fresh instance; no state is carried between runs.
        return (d<o_2>) (d) new PushStartCoroutine((d) dVar);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((PushStartCoroutine) create(scope, (d<?>) continuation)).invokeSuspend(o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a.l0(obj);
        PushManager.startWork(b.f(), 0, "YOUR_PUSH_API_KEY");
        return o_2.a;
    }
}
