package app.display;

/** A listener kept per activity in AppGlobals. */
public interface ActivityListener {
}
