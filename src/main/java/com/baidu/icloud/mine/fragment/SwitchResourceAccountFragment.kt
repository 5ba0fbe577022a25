/*
 * Shows the accounts the user can switch to, built from three sources: the managed resource
 * accounts and the favorite accounts fetched through AccountService, and a history list read from
 * local preferences. Each load writes its list into the shared AccountAdapter and then calls
 * buildItems, so the list is rebuilt as each source arrives, in whatever order the responses come
 * back. Tapping an account asks for confirmation, and SwitchAccountConfirmListener handles the
 * answer. Tapping the collect icon adds or removes the favorite and hands the result to
 * ReloadAccountCallback. onViewCreated must run before show, because show uses accountAdapter.
 */
package com.baidu.icloud.mine.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.HttpManager
import app.mine.listeners.ReloadAccountCallback
import app.mine.listeners.SearchAccountClickListener
import app.mine.listeners.SwitchAccountConfirmListener
import app.storage.PrefStore
import com.baidu.icloud.R
import com.baidu.icloud.base.fragment.BaseFragment
import com.baidu.icloud.http.bean.account.Account
import com.baidu.icloud.http.service.AccountService
import com.baidu.icloud.mine.adapter.AccountAdapter
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.XPopup
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class SwitchResourceAccountFragment : BaseFragment() {
    
    /**
     * These three views are assigned in onViewCreated; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchView: View
    lateinit var recyclerView: RecyclerView
    lateinit var accountAdapter: AccountAdapter
    
    /**
     * Key passed to PrefExtensions.getHistoryAccounts, so it picks which stored history list this
     * screen shows.
     */
    @JvmField var sourceKey = Account.SOURCE_ADMIN
    
    override fun getLayoutId(): Int = R.layout.fragment_account_list

    override fun getPageName(): String = ""
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        searchView = view.findViewById(R.id.view_search)
        // The listener gets both the search view and this fragment; the Int rows below reach the
        // same listener through performClick.
        searchView.setOnClickListener(SearchAccountClickListener(searchView, this))
        view.findViewById<TextView>(R.id.tv_search_title).setText(R.string.search_account_hint)
        
        recyclerView = view.findViewById<RecyclerView>(R.id.rcv_account).also { rcv ->
            rcv.layoutManager = LinearLayoutManager(context)
            // The divider is inset 16dp on the left and 0 on the right, using margin(left, right).
            rcv.addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                .color(resources.getColor(R.color.divider))
                .margin(resources.getDimensionPixelSize(R.dimen.spacing_16dp), 0)
                .build())
        }
        
        accountAdapter = AccountAdapter().apply {
            // The adapter data mixes Account rows with Int entries, so the click is dispatched on
            // the runtime type of the item; any other type does nothing.
            setOnItemClickListener { adapter, _, position ->
                when (val item = adapter.data[position]) {
                    is Account -> {
                        // This builds the label shown in the confirm text; for example, level 2,
                        // name "ops" and an accountType containing "ACCOUNT" give "L2 ops(" plus
                        // the resource_account string plus ")".
                        val builder = StringBuilder()
                            .append("L")
                            .append(item.level)
                            .append(" ")
                            .append(item.accountName)
                            .append("(")
                            .append(
                                this@SwitchResourceAccountFragment.context?.getString(
                                    if (item.accountType?.contains("ACCOUNT") == true) R.string.resource_account
                                    else R.string.organization_account
                                )
                            )
                            .append(")")
                        // The dialog is only shown while the fragment still has a context, so a
                        // detached fragment shows nothing.
                        this@SwitchResourceAccountFragment.context?.let {
                            // The message reads "Are you sure you want to switch to ...?", with
                            // only the account label colored blue, because setForegroundColor
                            // styles the span appended just before it.
                            XPopup.Builder(this@SwitchResourceAccountFragment.context)
                                .autoOpenSoftInput(true)
                                .asConfirm(
                                    "",
                                    SpanUtils()
                                        .append("您确认要切换为").append(builder.toString()).setForegroundColor(it.resources.getColor(R.color.blue))
                                        .append("吗?").create(),
                                    SwitchAccountConfirmListener(
                                        this@SwitchResourceAccountFragment,
                                        item
                                    ),
                                    null
                                )
                                .show()
                        }
                    }
                    is Int -> {
                        // This reuses the search view's own click listener, so these rows open
                        // search exactly as tapping the search box does.
                        searchView.performClick()
                    }
                }
            }
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.iv_item_account_collect) {
                    // The cast assumes the collect icon exists only on Account rows; membership in
                    // favoriteIds makes the icon toggle between delete and add.
                    val item = adapter.data[position] as Account
                    if (accountAdapter.favoriteIds.contains(item.id))
                        HttpManager.getService(AccountService::class.java).deleteCollectionAccount(item.id).enqueue(ReloadAccountCallback(this@SwitchResourceAccountFragment))
                    else
                        HttpManager.getService(AccountService::class.java).addCollectionAccount(item.id).enqueue(ReloadAccountCallback(this@SwitchResourceAccountFragment))
                }
            }
        }
        recyclerView.adapter = accountAdapter
        
        show()
    }
    
    /**
     * This refreshes all three sources. Failures are ignored, so the adapter keeps its previous
     * lists. A non-2xx response has a null body, which sets managementAccounts to null before the
     * rebuild.
     */
    override fun show() {
        setStatEnabled(true)
        loadCollectionAccounts()
        // 加载管理的账号列表
        HttpManager.getService(AccountService::class.java)
            .listResourceAccounts()
            .enqueue(object : Callback<List<Account>> {
                override fun onFailure(call: Call<List<Account>>, throwable: Throwable) {}
                override fun onResponse(
                    call: Call<List<Account>>,
                    response: Response<List<Account>>
                ) {
                    accountAdapter.managementAccounts = response.body()
                    accountAdapter.buildItems()
                }
                
            })
        // History is read synchronously, so its rebuild does not wait for either network call.
        loadCachedAccounts()
    }
    
    fun loadCollectionAccounts() {
        HttpManager.getService(AccountService::class.java)
            .listCollectionAccounts()
            .enqueue(object : Callback<List<Account>> {
                override fun onFailure(call: Call<List<Account>>, throwable: Throwable) {}
                override fun onResponse(
                    call: Call<List<Account>>,
                    response: Response<List<Account>>
                ) {
                    // This follows the same pattern as the managed list: a null body from an
                    // unsuccessful response clears the favorites before buildItems.
                    accountAdapter.favoriteAccounts = response.body()
                    accountAdapter.buildItems()
                }
                
            })
    }
    
    fun loadCachedAccounts() {
        // A null result leaves historyAccounts unchanged. Otherwise the entries are copied into a
        // new ArrayList, so the adapter keeps its own list.
        prefs.PrefExtensions.getHistoryAccounts(PrefStore.companion, sourceKey)?.let {
            accountAdapter.historyAccounts = ArrayList<Account>().apply {
                addAll(it)
            }
            accountAdapter.buildItems()
        }
    }
}
