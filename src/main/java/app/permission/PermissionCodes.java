package app.permission;

public final class PermissionCodes {
    public static int rationaleRequestCode;
    public static int settingRequestCode;
    public static int locationRequestCode;
    public static final Companion companion = new Companion();
    public static final class Companion {
    }
}
