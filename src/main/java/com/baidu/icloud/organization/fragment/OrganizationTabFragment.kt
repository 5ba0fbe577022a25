/*
 * Builds the organization tab: a title bar with group-chat and search entries, a pull-to-refresh
 * list of organization accounts and users, and a popup that offers a group chat with an account's
 * members. Loading goes through loadOrganizations, which fetches accounts over Retrofit and also
 * requests chat sessions from the IM SDK. The refresh listener, setStatEnabled and onResume (once
 * statEnabled is set) all trigger it. The adapter mixes two row kinds told apart by view type, and
 * the click handlers cast each row by that type. Views are bound in onViewCreated, so loading must
 * not start before it.
 */
package com.baidu.icloud.organization.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.HttpManager
import app.organization.listener.ChatSessionCallback
import app.organization.listener.GroupChatClickListener
import app.organization.listener.OrganizationUsersLoader
import app.organization.listener.RefreshListener
import app.organization.listener.SearchUserClickListener
import app.web.ApiUrls
import app.web.WebBridgeRegistry
import com.baidu.android.imsdk.BIMManager
import com.baidu.icloud.R
import com.baidu.icloud.base.fragment.TabFragment
import com.baidu.icloud.http.bean.BaseBean
import com.baidu.icloud.http.bean.account.SimpleAccount
import com.baidu.icloud.http.service.AccountService
import com.baidu.icloud.im.manager.ChatManager
import com.baidu.icloud.organization.adapter.OrganizationAdapter
import com.baidu.icloud.passport.bean.UserInfo
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrganizationTabFragment : TabFragment() {

    companion object {
        const val initialTab = 0
    }

    override fun getTitleResId(): Int {
        return R.string.organization
    }

    override fun getIconResId(): Int {
        return R.drawable.icon_tab_organization_unselected
    }

    override fun getSelectedIconResId(): Int {
        return R.drawable.icon_tab_organization_selected
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_organization
    }

    override fun getPageName(): String {
        return "组织TAB页"
    }

    private lateinit var smartRefreshLayout: SmartRefreshLayout
    private lateinit var recyclerView: RecyclerView
    lateinit var organizationAdapter: OrganizationAdapter

    /**
     * Always sets statEnabled to true whatever refresh is, so every later onResume reloads.
     * smartRefreshLayout is lateinit, so calling this before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    override fun setStatEnabled(refresh: Boolean) {
        statEnabled = true
        // When refresh is set, the layout's own pull-to-refresh is started; otherwise the lists load
        // without the refresh animation.
        if (refresh) smartRefreshLayout.autoRefresh() else loadOrganizations()
    }

    override fun onResume() {
        super.onResume()
        // Until setStatEnabled has run once, returning to the tab does not reload.
        if (statEnabled) {
            loadOrganizations()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_title_center).setText(R.string.organization)
        view.findViewById<TextView>(R.id.tv_title_right).apply {
            setText(R.string.start_a_group_chat)
            setOnClickListener(GroupChatClickListener(this@OrganizationTabFragment))
        }
        view.findViewById<TextView>(R.id.tv_search_title).setText(R.string.search_user)
        view.findViewById<View>(R.id.view_search).apply {
            setOnClickListener(SearchUserClickListener(this@OrganizationTabFragment))
        }
        smartRefreshLayout = view.findViewById(R.id.srl_view)
        // RefreshListener receives this fragment, and loadOrganizations calls finishRefresh on
        // both success and failure, so the spinner stops either way.
        smartRefreshLayout.setOnRefreshListener(RefreshListener(this))

        recyclerView = view.findViewById<RecyclerView>(R.id.rcv_organization)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(context).apply {
                    color(resources.getColor(R.color.divider))
                    margin(resources.getDimensionPixelSize(R.dimen.spacing_16dp), 0)
                }.build()
        )
        organizationAdapter = OrganizationAdapter().apply {
            // The adapter is attached to the list inside apply, so the listeners set below belong
            // to the same instance the list shows.
            this@OrganizationTabFragment.recyclerView.adapter = this
            setOnItemClickListener { adapter, _, position ->
                when(adapter.getItemViewType(position)) {
                    1 -> {
                        val account = adapter.data[position] as SimpleAccount
                        // Opens the account's contact-book page. For example, id "a1" with level 2
                        // gives baseUrl + "/contact/book/a1/2?source=client". Because the format
                        // uses %d, level must be an integer type.
                        WebBridgeRegistry.companion.open(this@OrganizationTabFragment.context, String.format(ApiUrls.baseUrl + "/contact/book/%s/%d?source=client", account.id, account.level), false)
                    }
                    2 ->{
                        val user = adapter.data[position] as UserInfo
                        // A user without a uid is skipped, so clicking that row does nothing.
                        user.uid?.let {
                            ChatManager.chatActions.startChat(this@OrganizationTabFragment.context, it, 0, "", ChatManager.defaultUIConfig)
                        }
                    }
                }
            }
            // Only account rows react to a long press. Returning true consumes the event, and
            // false leaves other rows to normal handling.
            setOnItemLongClickListener { adapter, view, position ->
                when(adapter.getItemViewType(position)) {
                    1 -> {
                        val account = adapter.data[position] as SimpleAccount
                        launchCreateGroupPop(account, view)
                        true
                    }
                    else -> false
                }
            }
        }
    }

    // Asks whether to start a group chat with all members of the given account
    private fun launchCreateGroupPop(account: SimpleAccount, view: View) {
        XPopup.Builder(context).apply {
            isDestroyOnDismiss(true)
            val span = SpanUtils().apply {
                append("邀请")
                // The account name is read from the pressed row's view, not from account. The blue
                // colour set next applies to this appended name.
                append(view.findViewById<TextView>(R.id.tv_item_account).text)
                // context!! throws if the fragment is detached when the long press fires.
                setForegroundColor(context!!.resources.getColor(R.color.blue))
                append("所有成员发起群聊?")
            }
            // The popup has an empty title, and OrganizationUsersLoader runs only when the user
            // confirms.
            asConfirm("", span.create(), OrganizationUsersLoader(this@OrganizationTabFragment, account)).show()
        }
    }


    fun loadOrganizations() {
        HttpManager.getService(AccountService::class.java).getOriganizationAccounts().enqueue(object : Callback<BaseBean<List<SimpleAccount>>> {
            override fun onResponse(call: Call<BaseBean<List<SimpleAccount>>>, response: Response<BaseBean<List<SimpleAccount>>>) {
                // This runs before the body is checked, so the refresh indicator stops even for
                // error responses or null data.
                smartRefreshLayout.finishRefresh()
                // If the body or its data is null, the current list is left as it is.
                response.body()?.data?.let {
                    organizationAdapter.apply {
                        accounts = it
                        // buildItems runs after accounts is replaced, so the rows are rebuilt from
                        // the new list.
                        buildItems()
                    }
                }
            }

            override fun onFailure(call: Call<BaseBean<List<SimpleAccount>>>, t: Throwable) {
                smartRefreshLayout.finishRefresh()
            }
        })
        // This request is sent right away without waiting for the account request, so the two
        // responses can arrive in either order.
        BIMManager.getChatSession(context, listOf(0), ChatSessionCallback(this))
    }
}
