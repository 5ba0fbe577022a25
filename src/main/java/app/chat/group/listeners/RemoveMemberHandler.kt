/*
 * Removes group members when a web page asks. The comma-separated ids in data go to
 * GroupManager.removeMembers. RemoveMemberCallback later drops the matching entries from the
 * activity's member list and refreshes the view.
 */
package app.chat.group.listeners

import android.webkit.WebView
import app.im.chat.closeWebView
import app.chat.audio.UserIdsCallback
import app.web.JsHandler
import app.web.ResponseCallback
import com.baidu.icloud.im.activity.GroupSettingActivity
import com.baidu.icloud.im.manager.GroupManager

class RemoveMemberHandler(private val activity: GroupSettingActivity) : JsHandler {

    override fun handle(data: Any?, callback: ResponseCallback, webView: WebView) {
        val members = ArrayList<String>(data.toString().split(","))
        GroupManager.removeMembers(
            activity.contacter, members, RemoveMemberCallback(activity)
        )

        // The page closes as soon as the request is sent, without waiting for the removal result.
        closeWebView(webView)
    }

    class RemoveMemberCallback(private val activity: GroupSettingActivity) : UserIdsCallback {
        override fun onUserIds(removedIds: ArrayList<String>?) {
            removedIds?.let {
                for (id in it) {
                    activity.groupMembers.iterator().let { iterator ->
                        while (iterator.hasNext()) {
                            // Ids are compared as strings against bduid. Only the first matching
                            // member is removed for each id, and then the scan stops.
                            if (iterator.next().bduid.toString() == id) {
                                iterator.remove()
                                break
                            }
                        }
                    }
                    // The list is refreshed once per removed id, not once per callback.
                    activity.refreshMemberList()
                }
            }
        }
    }
}
