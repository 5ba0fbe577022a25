/*
 * Receives a list of user ids once they have been resolved.
 */
package app.chat.audio;

import java.util.ArrayList;

public interface UserIdsCallback {
    void onUserIds(ArrayList<String> userIds);
}
