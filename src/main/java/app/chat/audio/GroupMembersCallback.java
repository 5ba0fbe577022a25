/*
 * Receives the member list of a group once it has been loaded.
 */
package app.chat.audio;

import com.baidu.android.imsdk.group.GroupMember;

import java.util.ArrayList;

public interface GroupMembersCallback {
    void onMembersLoaded(ArrayList<GroupMember> members);
}
