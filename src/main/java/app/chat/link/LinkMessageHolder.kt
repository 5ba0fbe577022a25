/*
 * Binds received link-card messages. After the base time binding, it parses the message's
 * extension JSON for a jump URL, an optional coloured title and a list of buttons, and fills the
 * content view, title and button row. The button row survives across bindings, so existing
 * TextView children get new text, missing ones are made with createButton, and extra ones are
 * removed. createBackground draws the title's fill with rounded top corners.
 */
package app.chat.link

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.get
import com.blankj.utilcode.util.SizeUtils
import app.chat.item.receive.ReceiveBaseProvider
import app.im.chat.isButtonClicked
import app.web.WebBridgeRegistry
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.icloud.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.json.JSONException
import org.json.JSONObject

abstract class LinkMessageHolder : ReceiveBaseProvider() {

    companion object {

        /**
         * One listener serves every row, because the URL to open is carried in the clicked view's
         * tag. An empty tag opens nothing.
         */
        private val linkClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                val url = v.tag as String
                if (url.isNotEmpty()) {
                    WebBridgeRegistry.companion.open(v.context, url, false)
                }
            }
        }
    }

    override fun bindTime(helper: BaseViewHolder, item: ChatMsg) {
        super.bindTime(helper, item)
        helper.getView<View>(R.id.view_item_msg_content).layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        val extJson = try {
            JSONObject(item.getmExtJson())
        } catch (e: JSONException) {
            e.printStackTrace()
            // If the extension JSON cannot be parsed, binding stops after the base time binding
            // and the width change, and the title and buttons are left as they were.
            return
        }
        // 设置内容的点击事件
        val contentView = helper.getView<View>(R.id.view_item_msg_content)
        // optString gives an empty string when jumpUrl is absent, and the listener treats that as
        // no link.
        contentView.tag = extJson.optString("jumpUrl")
        contentView.setOnClickListener(linkClickListener)

        // 设置标题内容和样式
        val title = extJson.optString("title", "")
        val titleView = helper.getView<TextView>(R.id.tv_item_msg_title)
        if (title.isEmpty()) {
            titleView.visibility = View.GONE
        } else {
            titleView.text = title
            titleView.setTextColor(Color.WHITE)
            try {
                // The colour is stored without the hash. A missing or malformed value makes
                // parseColor throw, and the title then falls back to the blue resource.
                val backDrawable = createBackground(Color.parseColor("#" + extJson.optString("titleBackColor")))
                titleView.background = backDrawable
            } catch (e: Exception) {
                titleView.background = createBackground(context.resources.getColor(R.color.blue))
            }
            titleView.visibility = View.VISIBLE
        }

        // 创建底部按钮
        try {
            val btnLayout = helper.getView<ViewGroup>(R.id.view_item_msg_btns)
            val jsonArray = extJson.optJSONArray("btns")
            val childCount = btnLayout.childCount
            val targetCount = if (jsonArray == null) 0 else jsonArray.length()
            var index = 0
            while (jsonArray != null && index < jsonArray.length()) {
                val btnJson = jsonArray.getJSONObject(index)
                val target = index + 1
                // A child exists for this index only when childCount >= index + 1. For example,
                // with 2 existing children, indexes 0 and 1 are reused and index 2 gets a new
                // button.
                val btn: TextView = if (childCount < target) {
                    createButton(context, btnJson.optString("text"))
                } else {
                    val childAt = btnLayout[index]
                    (childAt as TextView).text = btnJson.optString("text")
                    childAt
                }
                // Buttons are grey once the message is marked clicked, and blue otherwise.
                if (item.isButtonClicked()) {
                    btn.setTextColor(Color.GRAY)
                } else {
                    btn.setTextColor(context.resources.getColor(R.color.blue))
                }
                btn.setOnClickListener(ButtonClickListener(helper, item, this, btnJson))
                // Only newly created buttons have no parent and need adding; reused children are
                // already in the layout.
                if (btn.parent == null) {
                    btnLayout.addView(btn)
                }
                index++
            }
            // This drops children left from an earlier, longer button list. For example, 3
            // children and 1 button remove 2 views starting at index 1.
            val removeCount = btnLayout.childCount - targetCount
            if (removeCount > 0) {
                btnLayout.removeViews(targetCount, removeCount)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun createBackground(@ColorInt color: Int): Drawable {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        val radius = SizeUtils.dp2px(5f).toFloat()
        // Only the top two corners are rounded, each given as an x and y radius pair, so the
        // bottom edge stays square.
        shape.cornerRadii = floatArrayOf(
            radius,
            radius,
            radius,
            radius,
            0F,
            0F,
            0F,
            0F
        ) // 四个角的初始化顺序是：左上角-》右上角-》右下角-》左下角
        shape.setColor(color)
        return shape
    }

    // 底部按钮的创建
    fun createButton(context: Context, text: String?): TextView {
        // A zero width with weight 1 makes the buttons share the row width equally.
        val layoutParams = LinearLayoutCompat.LayoutParams(
            0,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1F
        )
        layoutParams.leftMargin = SizeUtils.dp2px(8f)
        layoutParams.rightMargin = SizeUtils.dp2px(8f)
        layoutParams.topMargin = SizeUtils.dp2px(4f)
        layoutParams.bottomMargin = SizeUtils.dp2px(4f)
        val button = TextView(context)
        button.layoutParams = layoutParams

        button.gravity = Gravity.CENTER
        button.setTextColor(context.resources.getColor(R.color.blue))
        button.setBackgroundResource(R.drawable.bg_blue_stroke_corner_50dp)
        // getDimension already returns pixels, so the size is set in PX units to avoid scaling it
        // twice.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_small))
        val padding = SizeUtils.dp2px(8f)
        button.setPadding(
            padding,
            padding,
            padding,
            padding
        ) // 这里的padding值可以自行按照需求进行设置
        button.text = text
        return button
    }

}
