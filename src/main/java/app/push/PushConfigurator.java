/*
 * Holds the callback in a mutable static field that stays null until the app assigns it.
 */
package app.push;

/**
 * Where the push receiver finds the app's PushCallback; set once when the application starts.
 */
public final class PushConfigurator {
    public static PushCallback pushCallback;

    private PushConfigurator() {
    }
}
