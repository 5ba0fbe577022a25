/*
 * Answers a call from the web view with the ids of the group settings screen's members, joined
 * into one comma-separated string. The reply depends only on the activity's member list.
 */
package app.chat.group.listeners;

import android.webkit.WebView;

import com.baidu.android.imsdk.group.GroupMember;
import com.baidu.icloud.im.activity.GroupSettingActivity;

import app.web.JsHandler;
import app.web.ResponseCallback;

public final class GroupMemberIdsProvider implements JsHandler {

    public final GroupSettingActivity activity;

    public GroupMemberIdsProvider(GroupSettingActivity groupSettingActivity) {
        activity = groupSettingActivity;
    }

    @Override
    public void handle(Object args, ResponseCallback callback, WebView webView) {
        StringBuilder stringBuilder = new StringBuilder();
        for(GroupMember member : activity.groupMembers) {
            stringBuilder.append(member.getBduid()).append(",");
        }
        // Drop the trailing comma
        if (stringBuilder.length() > 0) {
            // With members 11 and 22 the builder holds "11,22," and becomes "11,22". With no
            // members it stays empty and the reply is an empty string.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        callback.onResult(stringBuilder.toString());
    }
}
