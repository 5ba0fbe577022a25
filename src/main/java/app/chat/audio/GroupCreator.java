/*
 * Builds a group name from the members' display names, then asks the group manager to create the
 * group with the given user ids; the outcome reaches the listener through
 * GroupCreateValueCallback.
 */
package app.chat.audio;

import com.baidu.android.imsdk.group.BIMGroupManager;
import com.baidu.icloud.passport.bean.UserInfo;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

public final class GroupCreator implements UserCache.UserInfoListCallback {
    @Override
    public void onUserInfos(List<UserInfo> userInfos) {
        StringBuilder names = new StringBuilder();
        for (UserInfo info : userInfos) {
            String itemName = info.getName();
            String name = (itemName != null) ? itemName : "";
            // Names stop being appended once the text is past 16 characters; a missing name adds
            // only the separator.
            if (names.length() > 16) {
                continue;
            }
            names.append(name);
            names.append("、");
        }
        names.deleteCharAt(names.length() - 1);
        String groupName = names.toString();
        // Example: Alice, Bob, Carol, Dave give "Alice、Bob、Carol、Dave" (20 characters) after the
        // trailing separator is dropped, which becomes "Alice、Bob、Car...".
        if (names.length() > 16) {
            String head = groupName.substring(0, 13);
            groupName = head + "...";
        }
        BIMGroupManager.createGroup(Utils.getApp(), 1, groupName, userIds, new GroupCreateValueCallback(listener));
    }

    public final ArrayList<String> userIds;
    public final GroupCreateCallback listener;

    public GroupCreator(ArrayList<String> userIds, GroupCreateCallback listener) {
        this.userIds = userIds;
        this.listener = listener;
    }
}
