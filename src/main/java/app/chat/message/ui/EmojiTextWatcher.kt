package app.chat.message.ui

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.TextUtils
import android.widget.EditText
import com.sj.emoji.EmojiDisplay
import com.sj.emoji.EmojiSpan
import sj.keyboard.interfaces.EmoticonFilter as EditTextWatcher
import kotlin.math.ceil

class EmojiTextWatcher : EditTextWatcher() {
    //行高
    private var lineHeight = -1

    override fun filter(editText: EditText, s: CharSequence, start: Int, before: Int, count: Int) {
        if (lineHeight == -1) {
            val paint = Paint()
            paint.textSize = editText.textSize
            val fm = paint.fontMetrics
            lineHeight = ceil((fm.bottom - fm.top).toDouble()).toInt()
        }
        val editable = editText.text
        val string = s.toString()
        val len = string.length
        if (start != len) {
            val spans = editable.getSpans(start, len, EmojiSpan::class.java)
            for (span in spans) {
                editable.removeSpan(span)
            }
        }

        val s3 = string.substring(start, len)
        val matcher = EmojiDisplay.EMOJI_RANGE.matcher(s3)
        if (matcher != null) {
            while (matcher.find()) {
                val str = matcher.group()
                val unicodeInt = str.codePointAt(0)
                val unicode = Integer.toHexString(unicodeInt)
                val context = editText.context
                var drawable: Drawable? = null
                var resourceName = "emoji_0x$unicode"
                if (!TextUtils.isEmpty(resourceName)) {
                    val indexOf = resourceName.indexOf(".")
                    if (indexOf >= 0) {
                        resourceName = resourceName.substring(0, indexOf)
                    }
                    var resId = context.resources.getIdentifier(resourceName, "mipmap", context.packageName)
                    if (resId <= 0) {
                        resId = context.resources.getIdentifier(resourceName, "drawable", context.packageName)
                    }
                    try {
                        drawable = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            context.resources.getDrawable(resId, null)
                        } else {
                            context.resources.getDrawable(resId)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                }

                if (drawable != null) {
                    val w: Int
                    val h: Int
                    //如果没有设置过行高，取drawable的内置宽高
                    if (lineHeight == -1) {
                        w = drawable.intrinsicHeight
                        h = drawable.intrinsicWidth
                    } else {
                        w = lineHeight
                        h = lineHeight
                    }
                    drawable.setBounds(0, 0, w, h)
                    // 用drawable创建表情span
                    val span = EmojiSpan(drawable)

                    // 下面是核心所在，动态设置需要匹配表情的下标，
                    editText.text.setSpan(span, matcher.start() + start, matcher.end() + start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }

    }

}
