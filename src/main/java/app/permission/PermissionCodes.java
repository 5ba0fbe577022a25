/*
 * Shared watermark dimensions held as mutable static ints.
 */
package app.permission;

public final class PermissionCodes {
    /**
     * Static ints start at 0, so reads before any assignment give zero sizes.
     */
    public static int watermarkTextSize;
    public static int watermarkKeyWidth;
    public static int watermarkLabelHeight;
    public static final Companion companion = new Companion();
    public static final class Companion {
    }
}
