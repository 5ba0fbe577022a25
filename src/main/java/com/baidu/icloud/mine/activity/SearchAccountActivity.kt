/*
 * Runs an account search screen. Text typed in the search box schedules a delayed search, whose
 * endpoint depends on the "type" extra, and AccountListCallback receives the results. Favorites
 * are loaded once at start so the adapter can mark starred rows. Tapping a row asks for
 * confirmation before AccountSwitchCallback switches to that account. Tapping the star adds or
 * removes a favorite, depending on whether the account's id is already in the adapter's
 * favoriteIds. The header view, adapter and accountType are all set in onCreate, before any search
 * or network callback can use them.
 */
package com.baidu.icloud.mine.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.icloud.R
import app.cloud.core.mine.listener.AccountListCallback
import app.cloud.core.mine.listener.AccountSwitchCallback
import app.cloud.core.mine.listener.SearchAccountCallback
import app.cloud.core.mine.listener.SearchBackClickListener
import com.baidu.icloud.base.activity.BaseActivity
import com.baidu.icloud.http.bean.account.Account
import com.baidu.icloud.http.service.AccountService
import com.baidu.icloud.mine.adapter.SearchAccountAdapter
import app.download.HttpManager
import com.blankj.utilcode.util.SpanUtils
import androidx.core.os.HandlerCompat
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lxj.xpopup.XPopup
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.github.promeg.pinyinhelper.Pinyin
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

/**
 * 描述：搜索账户
 */
class SearchAccountActivity : BaseActivity() {

    /**
     * Title row added as the adapter header; it starts hidden and is hidden again whenever the
     * query becomes empty.
     */
    lateinit var headerView: View

    /**
     * Holds the intent's "type" extra; a missing extra becomes the text "null" through toString on
     * a null String?, which matches neither admin type, so search then sends no request.
     */
    lateinit var accountType: String

    lateinit var searchAccountAdapter: SearchAccountAdapter

    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_account)
        accountType = intent.getStringExtra("type").toString()
        val etSearchTitle = findViewById<EditText>(R.id.et_search_title)
        etSearchTitle.setHint(R.string.search_account_hint)
        etSearchTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Debounce: each edit cancels the pending search and schedules a new one 500 ms later,
            // so typing "abc" quickly runs a single search. Only this screen's posts on the shared
            // main handler are cleared.
            override fun afterTextChanged(s: Editable?) {
                //先移除Handler里所有的Runnable，然后重新发送一个Runnable
                val mainHandler = ThreadUtils.getMainHandler()
                mainHandler.removeCallbacksAndMessages(this@SearchAccountActivity)
                HandlerCompat.postDelayed(mainHandler, SearchRunnable(this@SearchAccountActivity, s), this@SearchAccountActivity, 500)
            }
        })
        findViewById<TextView>(R.id.tv_search_cancel).setOnClickListener(
            SearchBackClickListener(this)
        )
        recyclerView = findViewById(R.id.rcv_search_account)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        // Draws a divider line between rows, inset 16dp on the left and 0 on the right.
        recyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this).run {
                color(resources.getColor(R.color.divider))
                margin(resources.getDimensionPixelSize(R.dimen.spacing_16dp), 0)
                build()
            }
        )
        headerView = View.inflate(this, R.layout.item_title, null).apply {
            visibility = View.GONE
            findViewById<TextView>(R.id.tv_item_title).setText(R.string.search_result)
        }
        searchAccountAdapter = SearchAccountAdapter()
        recyclerView.adapter = searchAccountAdapter
        // The header is attached after the adapter is set on the list, so it sits above every
        // result row and the empty view.
        searchAccountAdapter.addHeaderView(headerView)
        searchAccountAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val account = adapter.data[position]
                if (account is Account) {
                    // For level 3, name "Ops" and accountType "RESOURCE_ACCOUNT", this builds "L3
                    // Ops(" plus the resource_account string plus ")"; a type without "ACCOUNT",
                    // or a null type, uses organization_account instead.
                    val builder = StringBuilder("L")
                        .append(account.level)
                        .append(" ")
                        .append(account.accountName)
                        .append("(")
                        .append(
                            getString(
                                if (account.accountType?.contains("ACCOUNT") == true) {
                                    R.string.resource_account
                                } else R.string.organization_account
                            )
                        )
                        .append(")")
                    XPopup.Builder(this@SearchAccountActivity).run {
                        // The confirm popup is destroyed when dismissed, so each tap builds a
                        // fresh one, with an empty title and the account text shown in blue.
                        isDestroyOnDismiss(true)
                        asConfirm(
                            "",
                            SpanUtils()
                                .append("您确认要切换为")
                                .append(builder.toString()).setForegroundColor(
                                    resources.getColor(R.color.blue)
                                )
                                .append("吗?")
                                .create(),
                            AccountSwitchCallback(this@SearchAccountActivity, account)
                        ).run {
                            show()
                        }
                    }
                }
            }
        })
        searchAccountAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Only the star icon reacts here; taps on any other child view are ignored.
                if (view.id == R.id.iv_item_account_collect) {
                    ((adapter.data[position] as Account)).let {
                        // Add or delete is chosen from favoriteIds, which this class rebuilds only
                        // in loadCollectionAccounts, so the choice follows the last successful
                        // favorites load.
                        if (searchAccountAdapter.favoriteIds.contains(it.id)) {
                            HttpManager.getService(AccountService::class.java)
                                .deleteCollectionAccount(it.id)
                                .enqueue(SearchAccountCallback(this@SearchAccountActivity))
                        } else {
                            HttpManager.getService(AccountService::class.java)
                                .addCollectionAccount(it.id)
                                .enqueue(SearchAccountCallback(this@SearchAccountActivity))
                        }
                    }
                }
            }
        })
        searchAccountAdapter.setEmptyView(R.layout.layout_empty)
        loadCollectionAccounts()
    }

    /**
     * Stores the response body as favoriteAccounts even when it is null (Retrofit gives a null
     * body for non-2xx replies). The ids are rebuilt only from a non-null body, so a null body
     * leaves the old ids in place, and the list is redrawn either way. A failed call is ignored,
     * leaving earlier favorites shown.
     */
    fun loadCollectionAccounts() {
        HttpManager.getService(AccountService::class.java)
            .listCollectionAccounts()
            .enqueue(object : Callback<MutableList<Account>> {
                override fun onResponse(
                    call: Call<MutableList<Account>>,
                    response: Response<MutableList<Account>>
                ) {
                    val favoriteAccounts = response.body()
                    searchAccountAdapter.favoriteAccounts = favoriteAccounts
                    if (favoriteAccounts != null) {
                        searchAccountAdapter.favoriteIds.clear()
                        favoriteAccounts.forEach { searchAccountAdapter.favoriteIds.add(it.id) }
                    }
                    searchAccountAdapter.notifyDataSetChanged()
                }

                override fun onFailure(call: Call<MutableList<Account>>, throwable: Throwable) {
                }
            })
    }

    override fun getPageName(): String {
        return "搜索账户页"
    }

    /**
     * Nested class rather than an inner one; it reaches the activity only through the reference
     * passed in, so it can call the private search.
     */
    private class SearchRunnable(
        private val searchActivity: SearchAccountActivity,
        private val editable: Editable?
    ) : Runnable {
        override fun run() {
            // The Editable is read when the runnable runs, 500 ms after posting, not when it is
            // posted.
            searchActivity.search(editable.toString())
        }
    }

    /**
     * 查询账户
     */
    private fun search(accountName: String) {
        // An empty query sends no request: it drops pending searches posted with this activity as
        // token, hides the header and clears the results, which lets the empty view show.
        if (TextUtils.isEmpty(accountName)) {
            ThreadUtils.getMainHandler().removeCallbacksAndMessages(this)
            headerView.visibility = View.GONE
            searchAccountAdapter.setList(null)
            return
        }
        // A null result from Pinyin.toPinyin falls back to "", and the name is lowercased in the device locale
        // before it is sent.
        val pinyinQuery = Pinyin.toPinyin(accountName, "")?.lowercase(Locale.getDefault()) ?: ""
        HttpManager.getService(AccountService::class.java).apply {
            // Only SOURCE_ADMIN picks the resource search and only FINANCE_ADMIN the financial
            // one; any other type yields null, nothing is enqueued, and the list keeps its
            // previous content.
            val call = if (Account.SOURCE_ADMIN == accountType) {
                searchResourceAccounts(pinyinQuery)
            } else if (Account.FINANCE_ADMIN == accountType) {
                searchFinancialAccounts(pinyinQuery)
            } else {
                null
            }
            call?.enqueue(AccountListCallback(this@SearchAccountActivity))
        }
    }
}
