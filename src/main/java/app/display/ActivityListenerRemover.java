/*
 * Removes one listener from the per-activity lists in AppGlobals.activityListeners, as a Runnable
 * holding the owner, activity and listener it was built with.
 */
package app.display;

import android.app.Activity;

import java.util.List;

public class ActivityListenerRemover implements Runnable {
    public final  AppGlobals owner;

    public final Activity activity;

    public final ActivityListener listener;

	public ActivityListenerRemover(AppGlobals appGlobals, Activity activity, ActivityListener listener) {
        super();
        this.owner = appGlobals;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void run() {
        AppGlobals owner = this.owner;
        Activity activity = this.activity;
        ActivityListener listener = this.listener;
        List<ActivityListener> listeners = owner.activityListeners.get(activity);
        // An activity with no list, or an empty one, is left as it is; List.remove drops only the
        // first entry equal to the listener.
        if (listeners != null && !listeners.isEmpty()) {
            listeners.remove(listener);
        }

    }
}
