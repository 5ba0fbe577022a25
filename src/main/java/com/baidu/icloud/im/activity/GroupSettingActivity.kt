/*
 * Builds the group-settings screen for the group whose numeric id arrives in the intent under
 * "KEY_CONTACTER". onCreate binds the id, name and member-count views to click listeners that each
 * receive this activity. It then requests the group info and the member list, and registers three
 * JS bridge handlers that onDestroy removes again. refreshMemberList works from whatever
 * groupMembers holds when it is called. It resolves those ids through UserCache, caps the grid,
 * appends tool-cell markers and updates the member count.
 */
package com.baidu.icloud.im.activity

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.android.imsdk.group.BIMGroupManager
import com.baidu.android.imsdk.group.GroupMember
import com.baidu.icloud.R
import com.baidu.icloud.base.activity.BaseActivity
import com.baidu.icloud.im.adapter.GroupMemberAdapter
import com.baidu.icloud.passport.bean.UserInfo
import com.baidu.sapi2.SapiAccountManager
import app.chat.audio.UserCache
import app.chat.group.listeners.AddMemberHandler
import app.chat.group.listeners.AllMembersClickListener
import app.chat.group.listeners.ClearHistoryClickListener
import app.chat.group.listeners.CopyGroupIdClickListener
import app.chat.group.listeners.GroupInfoListener
import app.chat.group.listeners.GroupMembersLoadCallback
import app.chat.group.listeners.MemberItemClickListener
import app.chat.group.listeners.QuitGroupClickListener
import app.chat.group.listeners.RemoveMemberHandler
import app.chat.group.listeners.GroupMemberIdsProvider
import app.chat.group.listeners.RenameGroupClickListener
import app.web.WebBridgeRegistry
import com.baidu.icloud.im.manager.InfoManager

class GroupSettingActivity : BaseActivity() {

    companion object {
        /**
         * Used when the intent has no group id, so contacter becomes the string "0".
         */
        private const val DEFAULT_ID = 0L
    }

    /**
     * Group id as a decimal string; it is set first in onCreate and is used by both the info
     * request and the member request.
     */
    lateinit var contacter: String
    lateinit var memberRecyclerView: RecyclerView
    lateinit var groupNameTextView: TextView
    val memberAdapter = GroupMemberAdapter()
    /**
     * The grid holds 15 cells, shared between member avatars and the tool-cell markers appended in
     * refreshMemberList.
     */
    val memberLimit = 15
    /**
     * Always memberLimit + 1, which is 16.
     */
    @JvmField val groupNameMaxLength = memberLimit + 1
    /**
     * Raw membership list read by refreshMemberList; it is a plain field for Java callers.
     */
    @JvmField val groupMembers: MutableList<GroupMember> = ArrayList<GroupMember>()
    lateinit var memberCountTextView: TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_group)

        setTitle(R.string.im_message_chat_setting)

        // 设置群 id
        contacter = intent.getLongExtra("KEY_CONTACTER", DEFAULT_ID).toString()
        findViewById<TextView>(R.id.tv_setting_group_id).apply {
            text = contacter
            (parent as ViewGroup).setOnClickListener(CopyGroupIdClickListener(this@GroupSettingActivity))
        }

        // 设置点击全部群成员
        memberCountTextView = findViewById<TextView>(R.id.tv_setting_group_all_members).apply {
            setOnClickListener(AllMembersClickListener(this@GroupSettingActivity))
        }

        // 设置群名并绑定群昵称
        groupNameTextView = findViewById<TextView>(R.id.tv_setting_group_name).apply {
            setOnClickListener(RenameGroupClickListener(this@GroupSettingActivity))
        }
        InfoManager.getGroupInfo(this, contacter, GroupInfoListener(this))


        // 清除聊天记录
        findViewById<TextView>(R.id.tv_setting_clear_msg).setOnClickListener(ClearHistoryClickListener(this))

        // 退出群
        findViewById<TextView>(R.id.tv_setting_quit_group).setOnClickListener(QuitGroupClickListener(this))


        // 添加 js handler
        WebBridgeRegistry.jsHandlers.apply {
            // The registry is global and keyed by these three names; onDestroy removes the same
            // keys, so they exist only while this screen is alive.
            put("groupAddUserUidList", AddMemberHandler(this@GroupSettingActivity))
            put("groupReduceUserUidList", RemoveMemberHandler(this@GroupSettingActivity))
            put("groupList", GroupMemberIdsProvider(this@GroupSettingActivity))
        }

        // 设置群成员列表
        memberRecyclerView = findViewById<RecyclerView>(R.id.rcv_setting_group_members).apply {
            // Five columns, so the 15-cell limit fills at most three rows.
            layoutManager = GridLayoutManager(this@GroupSettingActivity, 5)
            adapter = memberAdapter
        }
        memberAdapter.setOnItemClickListener(MemberItemClickListener(this))

        // 先获取群成员，再获取用户信息
        BIMGroupManager.getGroupMember(this, contacter, null, GroupMembersLoadCallback(this))
    }

    fun refreshMemberList() {
        // Collects each member's bduid as a string, in list order, for the lookup.
        val bduids = ArrayList<String>()
        for (groupMember in groupMembers) {
            bduids.add(groupMember.bduid.toString())
        }

        // 根据 id 获取成员详细信息
        UserCache.UserCacheOps.fetchUsersByIds(bduids.toList(), object : UserCache.UserInfoListCallback {
            override fun onUserInfos(userInfos: MutableList<UserInfo>) {
                // 判断自己是否是群主
                // 0 不是群主，并且需要添加 ToolCell
                // 1 是群主，需要添加 ToolCell
                var toolCells = 0
                for (groupMember in groupMembers) {
                    // 角色 1 为群主
                    if (groupMember.role == 1) {
                        // The session uid is read only when a member with the owner role is found;
                        // a missing session falls back to an empty string.
                        val myUid = SapiAccountManager.getInstance().getSession("uid")
                                ?: ""
                        if (myUid == groupMember.bduid.toString()) {
                            toolCells = 1
                            // Stops at the first owner-role member that is the current user.
                            break
                        }
                    }
                }

                @Suppress("NAME_SHADOWING")
                var userInfos = userInfos
                // 成员一次设置 15 个，再减去添加（容器）占位，再减去群主占位
                if (userInfos.size > memberLimit - 1 - toolCells) {
                    // subList is a view of the callback's list; the copy into members below
                    // detaches it.
                    userInfos = userInfos.subList(0, memberLimit - 1 - toolCells)
                }

                val members = ArrayList<UserInfo>()
                members.addAll(userInfos)
                memberAdapter.setList(members)

                // 添加 ToolCell 占位, 移除
                memberAdapter.data.remove(1)
                memberAdapter.data.add(1)
                if (toolCells == 1) {
                    memberAdapter.data.remove(2)
                    memberAdapter.data.add(2)
                }

                // 更新 toolcell
                memberAdapter.notifyDataSetChanged()

                // 更新群成员总人数
                memberCountTextView.text = "全部成员(" + groupMembers.size + ")"
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the three handlers registered in onCreate.
        WebBridgeRegistry.jsHandlers.apply {
            remove("groupAddUserUidList")
            remove("groupReduceUserUidList")
            remove("groupList")
        }
    }


    override fun getPageName(): String {
        return "群聊设置页"
    }
}
