/*
 * Keeps one plain HashMap from each activity to its listeners, with no synchronization.
 */
package app.display;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Listeners registered per activity (see ActivityListenerRemover). */
public final class AppGlobals {
    public final Map<Activity, List<ActivityListener>> activityListeners = new HashMap<>();
}
