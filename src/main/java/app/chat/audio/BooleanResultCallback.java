package app.chat.audio;

public interface BooleanResultCallback {
    /**
     * Reports success as ok, with the id of the group concerned.
     */
    void onResult(boolean ok, String groupId);
}
