/*
 * Handles a web page's request to add group members. The incoming data is split on commas into
 * user ids and passed to GroupManager.addMembers for the settings activity's contact. The callback
 * appends any returned members to the activity's list and refreshes it.
 */
package app.chat.group.listeners

import android.webkit.WebView
import app.im.chat.closeWebView
import app.chat.audio.GroupMembersCallback
import app.web.JsHandler
import app.web.ResponseCallback
import com.baidu.android.imsdk.group.GroupMember
import com.baidu.icloud.im.activity.GroupSettingActivity
import com.baidu.icloud.im.manager.GroupManager

class AddMemberHandler(private val activity: GroupSettingActivity) : JsHandler {

    override fun handle(
        data: Any?,
        callback: ResponseCallback,
        webView: WebView
    ) {
        // 获取到需要的用户id
        val members = ArrayList(data.toString().split(","))
        // 拉群
        GroupManager.addMembers(
            activity.contacter,
            members,
            object : GroupMembersCallback {
                override fun onMembersLoaded(addedMembers: ArrayList<GroupMember>?) {
                    addedMembers?.let {
                        activity.groupMembers.addAll(it)
                        activity.refreshMemberList()
                    }
                    // This runs whether or not members came back, so the page also closes when the
                    // callback gets null.
                    this@AddMemberHandler.closeWebView(webView)
                }
            }
        )
    }

}
