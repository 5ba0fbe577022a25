package app.display;

import com.blankj.utilcode.util.ThreadUtils;

/** Hands work to the main thread. */
public final class TaskRunner {
    private TaskRunner() {
    }

    /** Runs task on the main thread: at once when called there, else queued. */
    public static void run(Runnable task) {
        ThreadUtils.runOnUiThread(task);
    }

    /** Same as run. */
    public static void execute(Runnable task) {
        ThreadUtils.runOnUiThread(task);
    }

    /** Always queues task on the main thread, after what is queued already. */
    public static void post(Runnable task) {
        ThreadUtils.getMainHandler().post(task);
    }
}
