/*
 * Starts the push service once and off the main thread, as the coroutine body that
 * MainActivity.onCreate launches on the IO dispatcher. invoke builds a fresh instance through
 * create and runs invokeSuspend directly, because the body never suspends. It passes the
 * application context, so the call holds no reference to the activity.
 */
package com.baidu.icloud.activity;

import com.baidu.android.pushservice.PushManager;

import com.blankj.utilcode.util.Utils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.baidu.icloud.activity.MainActivity$onCreate$1", f = "MainActivity.kt", l = {}, m = "invokeSuspend")
public final class PushStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public PushStartCoroutine(Continuation<? super PushStartCoroutine> completion) {
        super(2, (Continuation) completion);
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new PushStartCoroutine((Continuation) completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((PushStartCoroutine) create(scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, instead of running the body.
        ResultKt.throwOnFailure(result);
        PushManager.startWork(Utils.getApp(), 0, "YOUR_PUSH_API_KEY");
        return Unit.INSTANCE;
    }
}
