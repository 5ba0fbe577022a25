/*
 * Smoothly scrolls the session fragment's recycler view to position 0; SetDataCoroutine posts it
 * on the main handler after 500 ms.
 */
package app.chat.message.ui;

import com.baidu.icloud.im.fragment.SessionFragment;

public final class ScrollToTopRunnable implements Runnable {

    public final SessionFragment fragment;

    public ScrollToTopRunnable(SessionFragment sessionFragment) {
        this.fragment = sessionFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.getSessionRecyclerView().smoothScrollToPosition(0);
    }
}
