/*
 * A stateless Runnable whose run does nothing, shared through the single INSTANCE field.
 */
package app.ui.account;

public final class MainActivityWarmupTask implements Runnable {
    public static final MainActivityWarmupTask INSTANCE = new MainActivityWarmupTask();

    @Override // java.lang.Runnable
    public final void run() {
        // Intentionally empty
    }
}
