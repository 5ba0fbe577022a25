/*
 * Receives whether group creation succeeded and, if it did, the new group id.
 */
package app.chat.audio;

public interface GroupCreateCallback {
    void onResult(boolean ok, String groupId);
}
