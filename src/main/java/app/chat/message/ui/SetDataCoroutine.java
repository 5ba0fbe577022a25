/*
 * Coroutine body that pushes a prepared list of chat rows into the session fragment's adapter on
 * the main thread. When the list can still scroll down, it schedules ScrollToTopRunnable.
 * SessionResultListener launches it with the rows it built.
 */
package app.chat.message.ui;

import android.os.Handler;

import com.baidu.icloud.im.fragment.SessionFragment;

import java.util.List;

import im.chat.list.item.ChatListItem;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.core.os.HandlerCompat;
import com.blankj.utilcode.util.ThreadUtils;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.baidu.icloud.im.fragment.SessionFragment$setData$1", f = "SessionFragment.kt", l = {}, m = "invokeSuspend")
public final class SetDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SessionFragment fragment;

    public final List<ChatListItem> sessions;

    public SetDataCoroutine(SessionFragment sessionFragment, List<ChatListItem> list, Continuation<? super SetDataCoroutine> completion) {
        super(2, (Continuation) completion);
        this.fragment = sessionFragment;
        this.sessions = list;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // create builds a fresh instance with the same fragment and rows for each start, so the
        // launched instance holds no per-run state.
        return (Continuation<Unit>) (Continuation) new SetDataCoroutine(this.fragment, this.sessions, (Continuation) completion);
    }

    // invoke also builds a fresh instance and runs its body directly, returning Unit; this works
    // because the body never suspends.
    @Override
    public Object invoke(Object scope, Object completion) {
        Continuation continuation = (Continuation) completion;
        SetDataCoroutine setDataCoroutine = new SetDataCoroutine(this.fragment, this.sessions, continuation);
        Unit unit = Unit.INSTANCE;
        setDataCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result holds a failure, before any UI is touched.
        ResultKt.throwOnFailure(result);
        this.fragment.getSessionAdapter().setDiffNewData(this.sessions, null);
        // canScrollVertically(1) is true while more content lies below, i.e. the list is not at
        // its bottom end; only then is a scroll to the top scheduled.
        if (this.fragment.getSessionRecyclerView().canScrollVertically(1)) {
            Handler mainHandler = ThreadUtils.getMainHandler();
            // Removing every callback tagged with the fragment token first means rapid updates
            // within 500 ms leave only the latest scroll pending.
            mainHandler.removeCallbacksAndMessages(this.fragment);
            HandlerCompat.postDelayed(mainHandler, new ScrollToTopRunnable(this.fragment), this.fragment, 500L);
        }
        return Unit.INSTANCE;
    }
}
