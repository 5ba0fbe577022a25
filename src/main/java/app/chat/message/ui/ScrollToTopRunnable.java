package app.chat.message.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.icloud.im.fragment.SessionFragment;

public final class ScrollToTopRunnable implements Runnable {

    public final SessionFragment fragment;

    public ScrollToTopRunnable(SessionFragment sessionFragment) {
        this.fragment = sessionFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        RecyclerView sessionRecyclerView = this.fragment.sessionRecyclerView;
        if (sessionRecyclerView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sessionRecyclerView");
            throw null;
        }
        sessionRecyclerView.smoothScrollToPosition(0);
    }
}
