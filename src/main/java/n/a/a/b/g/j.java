package n.a.a.b.g;

import app.storage.PrefStore;

/** The app's helpers over PrefStore, under the name its callers give them. */
public final class j {
    private j() {
    }

    /** The stored environment name ("ol", "qa"), "" when none was stored (online). */
    public static String j(PrefStore.Accessor store) {
        return store.getString2("ENV");
    }
}
