package app.chat.message.ui;

import java.util.List;

// Callback that ignores the result.
public final class EmptyMessageCallback implements e.p.a.b.c {

    /**
     * Stateless, so this one shared instance can be reused everywhere.
     */
    public static final EmptyMessageCallback INSTANCE = new EmptyMessageCallback();

    @Override
    public final void a(boolean result, List firstList, List secondList) {
    }
}
