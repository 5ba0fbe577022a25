/*
 * Replaces emoji typed into an EditText with image spans. On each change, it clears emoji spans
 * from the change point onward. It then finds emoji in the new tail, loads an image resource named
 * after each one's first code point, and attaches it as a span one line high.
 */
package app.chat.message.ui

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.TextUtils
import android.widget.EditText
import com.sj.emoji.EmojiDisplay
import com.sj.emoji.EmojiSpan
import sj.keyboard.interfaces.EmoticonFilter
import kotlin.math.ceil

class EmojiTextWatcher : EmoticonFilter() {
    //行高
    private var lineHeight = -1

    override fun filter(editText: EditText, s: CharSequence, start: Int, before: Int, count: Int) {
        if (lineHeight == -1) {
            val paint = Paint()
            paint.textSize = editText.textSize
            val fm = paint.fontMetrics
            // The line height is the full font extent (bottom minus top), rounded up. It is
            // measured once, so later text-size changes are not picked up.
            lineHeight = ceil((fm.bottom - fm.top).toDouble()).toInt()
        }
        val editable = editText.text
        val text = s.toString()
        val len = text.length
        if (start != len) {
            // Spans from start onward are removed so they can be rebuilt for the changed text.
            val spans = editable.getSpans(start, len, EmojiSpan::class.java)
            for (span in spans) {
                editable.removeSpan(span)
            }
        }

        // Only the tail from start is scanned, so match offsets are relative to start and are
        // shifted by it when the span is set.
        val added = text.substring(start, len)
        val matcher = EmojiDisplay.EMOJI_RANGE.matcher(added)
        if (matcher != null) {
            while (matcher.find()) {
                val emoji = matcher.group()
                val codePoint = emoji.codePointAt(0)
                val hex = Integer.toHexString(codePoint)
                val context = editText.context
                var drawable: Drawable? = null
                var resourceName = "emoji_0x$hex"
                if (!TextUtils.isEmpty(resourceName)) {
                    val dotIndex = resourceName.indexOf(".")
                    if (dotIndex >= 0) {
                        resourceName = resourceName.substring(0, dotIndex)
                    }
                    // The mipmap folder is tried first, then drawable. A missing resource leaves
                    // the id at 0, getDrawable throws, and the catch below leaves that emoji as
                    // plain text.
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
                    // The bounds make a square one line high. For example, a font extent of 14.2
                    // px gives 15 by 15.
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
