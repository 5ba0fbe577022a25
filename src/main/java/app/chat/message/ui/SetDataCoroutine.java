package app.chat.message.ui;

import android.os.Handler;
import android.view.ViewGroup;

import com.baidu.icloud.im.fragment.SessionFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import im.chat.list.item.ChatListItem;
import l.a.a0;

@q.s.j.a.e_2(c = "com.baidu.icloud.im.fragment.SessionFragment$setData$1", f = "SessionFragment.kt", l = {}, m = "invokeSuspend")
public final class SetDataCoroutine extends q.s.j.a.h implements q.u.a.p_2 {

    public final SessionFragment fragment;

    public final List<ChatListItem> sessions;

    public SetDataCoroutine(SessionFragment sessionFragment, List<ChatListItem> list, q.s.d<? super SetDataCoroutine> d) {
        super(2, (q.s.d) d);
        this.fragment = sessionFragment;
        this.sessions = list;
    }

    @Override
    public final q.s.d<q.o_2> create(Object obj, q.s.d<?> d) {
        return (q.s.d<q.o_2>) (q.s.d) new SetDataCoroutine(this.fragment, this.sessions, (q.s.d) d);
    }

    @Override // q.u.a.p_2
    public Object invoke(Object p1, Object p2) {
        a0 scope = (a0) p1;
        q.s.d continuation = (q.s.d) p2;
        SetDataCoroutine setDataCoroutine = new SetDataCoroutine(this.fragment, this.sessions, continuation);
        q.o_2 unit = q.o_2.a;
        setDataCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        q.a.l0(obj);
        BaseQuickAdapter item = this.fragment.sessionAdapter;
        if (item == null) {
            q.u.b.e_2.m("sessionAdapter");
            throw null;
        }
        item.w(this.sessions, null);
        ViewGroup sessionRecyclerView = this.fragment.sessionRecyclerView;
        if (sessionRecyclerView == null) {
            q.u.b.e_2.m("sessionRecyclerView");
            throw null;
        }
        if (sessionRecyclerView.canScrollVertically(1)) {
            Handler mainHandler = e.d.a.a.s_2.a_5;
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.postDelayed(new ScrollToTopRunnable(this.fragment), 500L);
        }
        return q.o_2.a;
    }
}
