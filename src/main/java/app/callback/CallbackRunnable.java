/*
 * Passes a built string to a callback: run turns the StringBuilder into a String only when it
 * executes, then hands it to the callback's onResult.
 */
package app.callback;

import app.web.ResponseCallback;

public final class CallbackRunnable implements java.lang.Runnable {
    public final ResponseCallback callback;
    public final StringBuilder stringBuilder;

    public CallbackRunnable(ResponseCallback callback, StringBuilder stringBuilder) {
        this.callback = callback;
        this.stringBuilder = stringBuilder;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        // The text is read at run time, so anything appended to the builder before run executes is
        // included.
        String s = stringBuilder.toString();
        callback.onResult(s);
    }
}
