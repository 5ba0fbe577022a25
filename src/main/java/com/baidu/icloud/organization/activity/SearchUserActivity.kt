/*
 * Searches company contacts while the user types. Every text change cancels the pending search and
 * posts a new SearchTask 500 ms later on the main handler, using the activity as the message
 * token. The task clears the results for empty input; otherwise it converts the keyword to
 * lowercase pinyin and queries ContactService, passing the response to SearchUserCallback. Tapping
 * a result loads that user's info through UserCache, and SearchUserInfosListener receives it.
 */
package com.baidu.icloud.organization.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.audio.UserCache
import app.download.HttpManager
import com.baidu.icloud.R
import com.baidu.icloud.base.activity.BaseActivity
import com.baidu.icloud.http.bean.user.CompanyUser
import com.baidu.icloud.http.service.ContactService
import com.baidu.icloud.organization.adapter.SearchUserAdapter
import androidx.core.os.HandlerCompat
import com.blankj.utilcode.util.ThreadUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.github.promeg.pinyinhelper.Pinyin
import search.user.listeners.CloseClickListener
import search.user.listeners.SearchUserCallback
import search.user.listeners.SearchUserInfosListener
import java.util.Locale

/**
 * 搜索人员
 */
class SearchUserActivity : BaseActivity() {
    
    lateinit var searchUserAdapter: SearchUserAdapter
    lateinit var recyclerView: RecyclerView
    lateinit var headerView: View
    
    /**
     * The task keeps the Editable itself and reads its text only when it runs, so it searches
     * whatever the box holds at that moment.
     */
    class SearchTask(val activity: SearchUserActivity, val editable: Editable?) : Runnable {
        override fun run() {
            var keyword = editable.toString()
            if (TextUtils.isEmpty(keyword)) {
                // This drops any other search still queued under the activity token before the
                // results are cleared.
                ThreadUtils.getMainHandler().removeCallbacksAndMessages(activity)
                activity.headerView.visibility = View.GONE
                activity.searchUserAdapter.setNewData(null)
            } else {
                // The pinyin is joined with no separator and then lowercased; for example, "张三"
                // becomes "ZHANGSAN" and then "zhangsan", and Latin input such as "Ab" becomes
                // "ab".
                keyword = Pinyin.toPinyin(keyword, "")?.lowercase(Locale.getDefault()) ?: ""
                HttpManager.getService(ContactService::class.java).searchContacts(keyword).enqueue(SearchUserCallback(activity))
            }
        }

    }
    
    override fun getPageName() = "搜索人员页"
    
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_user)
        // 搜索框
        (findViewById<View?>(R.id.et_search_title) as EditText).apply {
            setHint(R.string.search_user_hint)
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // 处理搜索
                    ThreadUtils.getMainHandler().removeCallbacksAndMessages(this@SearchUserActivity)
                    HandlerCompat.postDelayed(ThreadUtils.getMainHandler(), SearchTask(this@SearchUserActivity, s), this@SearchUserActivity, 500)
                }
                
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}
                
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            })

            // 取消
            this@SearchUserActivity.findViewById<TextView>(R.id.tv_search_cancel).setOnClickListener(CloseClickListener(this@SearchUserActivity))
        }

        // The header is inflated without a parent and stays hidden; SearchTask hides it again
        // whenever the input becomes empty.
        headerView = View.inflate(this, R.layout.item_title, null).also { view ->
            view.visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_item_title).setText(R.string.corporate_employees)
        }

        recyclerView = findViewById<RecyclerView>(R.id.rcv_search_user).also { rcv ->
            rcv.layoutManager = LinearLayoutManager(this)
            rcv.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .color(resources.getColor(R.color.divider))
                .margin(resources.getDimensionPixelSize(R.dimen.spacing_16dp), 0)
                .build())
        }

        // let returns the configured adapter, which is attached to the list with the header and
        // the empty-state layout.
        searchUserAdapter = SearchUserAdapter().let {
            it.setOnItemClickListener { adapter, _, position ->
                (adapter.data[position] as CompanyUser).username?.let {
                    UserCache.UserCacheOps.loadUserInfos(listOf(it), SearchUserInfosListener(this@SearchUserActivity))
                }
            }
            recyclerView.adapter = it
            it.addHeaderView(headerView)
            it.setEmptyView(R.layout.layout_empty)
            it
        }
    }

}
