/*
 * Gives the app's activities shared behaviour: orientation handling for translucent windows on API
 * 26, window defaults, StatService page and lifecycle reporting, title bar wiring and a lazily
 * created loading dialog. On start, unless a subclass returns false from shouldShowWaterMark, it
 * lays a full-size view over the content whose background is a tiled bitmap of the text from
 * ProviderHolder.provider, with measured sizes cached in static PermissionCodes fields. onDestroy
 * clears input method references to this activity through reflection. Subclasses supply
 * getPageName, whose non-empty value pairs onPageStart in onCreate with onPageEnd in onDestroy.
 */
package com.baidu.icloud.base.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.permission.PermissionCodes
import app.storage.ProviderHolder
import app.ui.common.BackClickListener
import com.baidu.icloud.R
import com.baidu.icloud.base.ui.LoadingDialog
import com.baidu.mobstat.StatService
import java.lang.reflect.Method

abstract class BaseActivity : AppCompatActivity() {

    private val TAG = javaClass.simpleName

    /**
     * Created on the first onStart that has a non-null key and reused afterwards; its tag holds
     * the key it was created with, which later starts compare against.
     */
    lateinit var waterView: View;

    /**
     * Created lazily by showLoading and kept for the activity's lifetime.
     */
    var loadingDialog: Dialog? = null

    open fun shouldShowWaterMark(): Boolean {
        return true;
    }

    abstract fun getPageName(): String;

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android 8.0 不允许Activity在透明主题时设置屏幕方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucent()) {
            // The private mActivityInfo orientation is reset before super.onCreate, so the
            // platform's own onCreate sees no fixed orientation; reflection failures are only
            // printed.
            try {
                val activityInfoField = Activity::class.java.getDeclaredField("mActivityInfo")
                activityInfoField.isAccessible = true
                val activityInfo = activityInfoField[this] as ActivityInfo
                activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                activityInfoField.isAccessible = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onCreate(savedInstanceState)
        // Dropping the window background avoids painting one under the layout, and soft input
        // starts hidden for every subclass.
        window.setBackgroundDrawable(null)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6.0 以下无浅色主题能力
            window.getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }

        // onDestroy applies the same non-empty test before onPageEnd, so start and end stay paired
        // as long as getPageName returns the same value both times.
        if (!TextUtils.isEmpty(getPageName())) {
            StatService.onPageStart(this, getPageName())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (null != inputMethodManager) {
            // Any of these private manager fields holding a view of this activity is set to null,
            // so the manager stops referencing the destroyed activity. The loop stops at the first
            // field whose view has another context, and a missing or inaccessible field is printed
            // and skipped.
            val fieldNames = arrayOf("mCurRootView", "mServedView", "mNextServedView")
            for (i in 0..2) {
                try {
                    val fieldName = fieldNames[i]
                    val declaredField = inputMethodManager.javaClass.getDeclaredField(fieldName)
                    if (!declaredField.isAccessible) {
                        declaredField.isAccessible = true
                    }
                    val fieldValue = declaredField[inputMethodManager]
                    if (fieldValue != null && fieldValue is View) {
                        val fieldContext = fieldValue.context
                        if (fieldContext == this) {
                            declaredField[inputMethodManager] = null
                        } else {
                            break
                        }
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        }

        if (!TextUtils.isEmpty(getPageName())) {
            StatService.onPageEnd(this, getPageName())
        }
    }

    override fun onPause() {
        super.onPause()
        StatService.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        StatService.onResume(this)
    }

    companion object {
        /**
         * 空标识
         */
        const val FLAG_NONE = 0
    }

    /**
     * Applies the platform's internal Window styleable to this activity's theme and asks
     * ActivityInfo.isTranslucentOrFloating about the result; any reflection failure is printed and
     * reported as false, which keeps onCreate and setRequestedOrientation on their normal path.
     */
    fun isTranslucent(): Boolean {
        var isTranslucent = false
        try {
            val rClass = Class.forName("com.android.internal.R\$styleable")
            val windowStyleable = rClass.getField("Window")[null] as IntArray
            val typedArray = obtainStyledAttributes(windowStyleable)
            val isTranslucentOrFloatingMethod: Method = ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
            isTranslucentOrFloatingMethod.isAccessible = true
            isTranslucent = isTranslucentOrFloatingMethod.invoke(null, typedArray) as Boolean
            typedArray.recycle()
            isTranslucentOrFloatingMethod.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isTranslucent
    }

    /**
     * Lets layout extend into the short-edge display cutout on API 28 and above; older versions
     * write the attributes back untouched.
     */
    fun enableCutoutLayout() {
        val lp: WindowManager.LayoutParams = window.attributes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        window.attributes = lp
    }

    /**
     * Drops orientation requests under the same API 26 translucent test that onCreate uses, so
     * neither path sets a fixed orientation.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucent()) {
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    /**
     * A layout containing R.id.iv_title_back gets a BackClickListener on it; other layouts are
     * left alone.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID);
        val ivBack: ImageView? = window.decorView.findViewById<ImageView>(R.id.iv_title_back)
        ivBack?.setOnClickListener(BackClickListener(this))
    }

    /**
     * Both setTitle overloads also copy the title into R.id.tv_title_center when the current
     * layout has that view.
     */
    override fun setTitle(titleId: Int) {
        super.setTitle(titleId)
        val tvTitle: TextView? = window.decorView.findViewById<TextView>(R.id.tv_title_center);
        tvTitle?.setText(titleId);
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        val tvTitle: TextView? = window.decorView.findViewById<TextView>(R.id.tv_title_center);
        tvTitle?.setText(title);
    }

    /**
     * Runs after the subclass onCreate has set its content, so the overlay is appended after the
     * layout in the content container and draws above it.
     */
    override fun onStart() {
        if (shouldShowWaterMark()) {
            val provider = ProviderHolder.provider
            val key = provider?.getValue();
            // A null key means nothing is drawn; with no overlay yet a redraw is needed, and with
            // an existing one only when the key differs from its tag.
            val isNeedRedraw = if (key == null) false else if (this::waterView.isInitialized) {
                !waterView.tag.equals(key)
            } else {
                true
            }
            var bitmap: Bitmap? = null;
            var backgroundDrawable: BitmapDrawable? = null
            if (isNeedRedraw) {
                // The overlay is added once to android.R.id.content and fills it.
                if (!this::waterView.isInitialized) {
                    val container = findViewById<View>(android.R.id.content) as ViewGroup
                    waterView = View(this)
                    waterView.tag = key
                    waterView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    container.addView(waterView)
                }
                if (key != null) {
                    val targetView = waterView
                    val context = targetView.context
                    try {
                        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
                        textPaint.density = context.getResources().getDisplayMetrics().density
                        // 12 scaled pixels rounded to whole pixels: with scaledDensity 3, 12 * 3 +
                        // 0.5 = 36.5 gives 36. The size and the key's measured width go into
                        // shared PermissionCodes fields.
                        val textSizePx =
                            (12 * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()
                        PermissionCodes.watermarkTextSize = textSizePx
                        textPaint.textSize = PermissionCodes.watermarkTextSize.toFloat()
                        PermissionCodes.watermarkKeyWidth =
                            textPaint.measureText(key).toInt()
                        val oneTextWidth = textPaint.measureText("").toInt()
                        // watermarkLabelHeight is shared and computed only while still zero, so
                        // the first activity to draw fixes it for all later ones.
                        if (PermissionCodes.watermarkLabelHeight == 0) {
                            val oneTextSquare = oneTextWidth * oneTextWidth
                            PermissionCodes.watermarkLabelHeight = Math.ceil(Math.sqrt(
                                (oneTextSquare / 10 * 9).toDouble()
                            )).toInt()
                            Math.ceil(Math.sqrt((oneTextSquare / 10).toDouble()))
                        }
                        // Integer division is intended here
                        val verticalHeight = Math.ceil(Math.sqrt(
                            (PermissionCodes.watermarkKeyWidth * PermissionCodes.watermarkKeyWidth / 10 * 9).toDouble()
                        ))
                            .toInt()
                        // Both values come from the key width squared: for width 100, 10000 / 10 *
                        // 9 = 9000 gives verticalHeight ceil(94.87) = 95, and 10000 / 10 = 1000
                        // gives verticalWidth ceil(31.62) = 32.
                        val verticalWidth =
                            Math.ceil(
                                Math.sqrt(
                                    (PermissionCodes.watermarkKeyWidth * PermissionCodes.watermarkKeyWidth / 10).toDouble()
                                )
                            )
                                .toInt()
                        // With verticalHeight 95, tiltWidth is 95 + 180 = 275, the horizontal step
                        // to the second text position.
                        val tiltHeight = PermissionCodes.watermarkLabelHeight + verticalHeight
                        val tiltWidth = verticalHeight + 180
                        val rightInterval = (PermissionCodes.watermarkTextSize * 2 + tiltHeight
                                + 180)
                        val bottomInterval =
                            PermissionCodes.watermarkTextSize + verticalWidth
                        // Width is 2 * textSize + watermarkLabelHeight + verticalHeight + 340.
                        // Height with textSize 36 and verticalWidth 32 is (36 + 32) * 2 + 200 =
                        // 336.
                        bitmap = Bitmap.createBitmap(
                            rightInterval + 160,
                            bottomInterval * 2 + 200,
                            Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(bitmap)
                        canvas.drawColor(Color.TRANSPARENT)
                        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
                        paint.density = context.getResources().getDisplayMetrics().density
                        paint.color = Color.parseColor("#88CCCCCC")
                        paint.alpha = 90
                        paint.style = Paint.Style.FILL
                        paint.isAntiAlias = true
                        paint.textAlign = Paint.Align.LEFT
                        paint.isFakeBoldText = false
                        paint.textSkewX = 0.0f
                        paint.textSize = PermissionCodes.watermarkTextSize.toFloat()
                        // Each text is placed by moving the origin, rotating -10 degrees, drawing
                        // at the origin and rotating back before the next translate, so moves stay
                        // axis-aligned. The key goes in the first and last positions, the first
                        // textSize right and textSize + verticalWidth + 100 down.
                        canvas.translate(
                            PermissionCodes.watermarkTextSize.toFloat(),
                            (PermissionCodes.watermarkTextSize + verticalWidth + 100).toFloat()
                        )
                        canvas.rotate(-10.0f)
                        canvas.drawText(key, 0.0f, 0.0f, paint)
                        canvas.rotate(10.0f)
                        canvas.translate(
                            (tiltWidth + PermissionCodes.watermarkTextSize).toFloat(),
                            0.0f
                        )
                        canvas.rotate(-10.0f)
                        canvas.drawText("", 0.0f, 0.0f, paint)
                        canvas.rotate(10.0f)
                        canvas.translate(
                            -(tiltWidth + PermissionCodes.watermarkTextSize).toFloat(),
                            (PermissionCodes.watermarkTextSize + verticalWidth + 100).toFloat()
                        )
                        canvas.rotate(-10.0f)
                        canvas.drawText("", 0.0f, 0.0f, paint)
                        canvas.rotate(10.0f)
                        canvas.translate(
                            (180 + PermissionCodes.watermarkLabelHeight + PermissionCodes.watermarkTextSize).toFloat(),
                            0.0f
                        )
                        canvas.rotate(-10.0f)
                        canvas.drawText(key, 0.0f, 0.0f, paint)
                        canvas.save()
                        canvas.restore()
                        // The bitmap repeats in both directions across the overlay; if any drawing
                        // step throws, the drawable stays null and setBackground below clears the
                        // overlay background.
                        backgroundDrawable = BitmapDrawable(
                            targetView.context.resources,
                            bitmap
                        )
                        backgroundDrawable.setTileModeXY(
                            Shader.TileMode.REPEAT,
                            Shader.TileMode.REPEAT
                        )
                        backgroundDrawable.setDither(true)
                    } catch (exception: Exception) {
                    }
                    waterView.setBackground(backgroundDrawable)
                }
            }
        }
        super.onStart()
    }

    /**
     * The dialog is built on first use and reused afterwards, and show is skipped while it is
     * already visible, so repeated calls do not stack dialogs.
     */
    open fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.let { dialog ->
            if (!dialog.isShowing) {
                dialog.show()
            }
        }
    }

    /**
     * Dismisses only while showing and while the activity is neither finishing nor destroyed, so
     * no dismiss runs against a window being torn down.
     */
    open fun hideLoading() {
        loadingDialog?.let { dialog ->
            if (dialog.isShowing && !isFinishing && !isDestroyed) {
                dialog.dismiss()
            }
        }
    }
}
