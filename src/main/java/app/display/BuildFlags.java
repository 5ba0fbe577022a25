package app.display;

/** Build-time switches. */
public final class BuildFlags {
    /** Web links in messages open inside the app (1) rather than in another app (0). */
    public static final int SUPPORT_LINK_IN_APP = 1;

    private BuildFlags() {
    }
}
