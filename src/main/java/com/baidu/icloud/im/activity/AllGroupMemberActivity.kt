/*
 * Shows a vertical, divided list of group members whose ids arrive in the launching intent under
 * "KEY_IDS". onCreate wires the RecyclerView to the adapter and then asks UserCache to resolve
 * those ids into UserInfo records. The callback copies the records into a fresh list and hands it
 * to the adapter.
 */
package com.baidu.icloud.im.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.icloud.R
import com.baidu.icloud.base.activity.BaseActivity
import com.baidu.icloud.im.adapter.AllGroupMemberAdapter
import com.baidu.icloud.passport.bean.UserInfo
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.chat.audio.UserCache

class AllGroupMemberActivity : BaseActivity() {

    val allGroupMemberAdapter: AllGroupMemberAdapter = AllGroupMemberAdapter()
    lateinit var allGroupMemberRecyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_group_member)

        setTitle(R.string.all_group_member)

        allGroupMemberRecyclerView = findViewById(R.id.rcv_all_group_members)
        allGroupMemberRecyclerView.adapter = allGroupMemberAdapter
        allGroupMemberRecyclerView.layoutManager = LinearLayoutManager(this)
        allGroupMemberRecyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(this).apply {
            color(resources.getColor(R.color.divider))
            // The divider is inset 16dp on the left only, with zero right margin.
            margin(resources.getDimensionPixelSize(R.dimen.spacing_16dp), 0)
        }.build())

        // The extra must be present and be an ArrayList of strings; otherwise the cast throws and
        // the screen fails in onCreate.
        val memberIdList = intent.getSerializableExtra("KEY_IDS") as ArrayList<String>

        UserCache.UserCacheOps.fetchUsersByIds(memberIdList, object : UserCache.UserInfoListCallback {
            override fun onUserInfos(userInfos: MutableList<UserInfo>) {
                val members: ArrayList<UserInfo> = ArrayList<UserInfo>()
                members.addAll(userInfos)
                allGroupMemberAdapter.setList(members)
            }
        })
    }

    override fun getPageName() = "全部群组成员"
}
