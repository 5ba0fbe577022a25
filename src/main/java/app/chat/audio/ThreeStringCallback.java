package app.chat.audio;

public interface ThreeStringCallback {
    /**
     * Reports a numeric code together with a message and the group id.
     */
    void onResult(int code, String msg, String groupId);
}
