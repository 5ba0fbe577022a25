/*
 * Stand-in for XhsEmoticonsKeyboard 2.0.x (sj.keyboard), a library no registry serves: the chat
 * keyboard bar. An input row (voice/text toggle, the input or the hold-to-talk button, emoticon
 * button, "+" button, send button shown while the input has text) above a FuncLayout that shows
 * either the emoticon pages (FUNC_TYPE_EMOTION) or the views added with addFuncView
 * (FUNC_TYPE_APPPS). Views are built in code; each gets the id of its name (btn_voice_or_text,
 * btn_voice, et_chat, btn_face, rl_input, btn_multimedia, btn_send, ly_kvml) where the app's
 * resources define one.
 */
package sj.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

/**
 * A plain LinearLayout here; the library's keyboard bar extends its AutoHeightLayout, which tracks
 * the soft keyboard's height and passes it to the function panel.
 */
public class XhsEmoticonsKeyBoard extends LinearLayout implements View.OnClickListener {
    public static final int FUNC_TYPE_EMOTION = -1;
    public static final int FUNC_TYPE_APPPS = -2;

    /**
     * The emoticon pages get this fixed height; in the library the panel takes the soft keyboard's
     * measured height.
     */
    private static final int EMOTICON_PAGER_HEIGHT_DP = 200;

    protected Button mBtnVoiceOrText;
    protected Button mBtnVoice;
    protected EmoticonsEditText mEtChat;
    protected Button mBtnFace;
    protected RelativeLayout mRlInput;
    protected Button mBtnMultimedia;
    protected Button mBtnSend;
    protected FuncLayout mLyKvml;

    private final ViewPager mEmoticonsPager;
    private final TextView mEmoticonsIndicator;

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(6);
        bar.setPadding(pad, pad, pad, pad);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mBtnVoiceOrText = button("语音", "btn_voice_or_text");
        bar.addView(mBtnVoiceOrText, wrap());

        mRlInput = new RelativeLayout(context);
        name(mRlInput, "rl_input");
        mEtChat = new EmoticonsEditText(context);
        name(mEtChat, "et_chat");
        mEtChat.setMaxLines(4);
        mRlInput.addView(mEtChat, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        bar.addView(mRlInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mBtnVoice = button("", "btn_voice");
        mBtnVoice.setVisibility(GONE);
        bar.addView(mBtnVoice, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mBtnFace = button("表情", "btn_face");
        bar.addView(mBtnFace, wrap());
        mBtnMultimedia = button("+", "btn_multimedia");
        bar.addView(mBtnMultimedia, wrap());
        mBtnSend = button("发送", "btn_send");
        mBtnSend.setVisibility(GONE);
        bar.addView(mBtnSend, wrap());

        mLyKvml = new FuncLayout(context);
        name(mLyKvml, "ly_kvml");
        addView(mLyKvml, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout emoticonPanel = new LinearLayout(context);
        emoticonPanel.setOrientation(VERTICAL);
        mEmoticonsPager = new ViewPager(context);
        mEmoticonsPager.setId(View.generateViewId());
        emoticonPanel.addView(mEmoticonsPager, new LayoutParams(LayoutParams.MATCH_PARENT, dp(EMOTICON_PAGER_HEIGHT_DP)));
        // A centred "page / count" text stands in for the library's dot indicator and its toolbar
        // of emoticon sets; with five pages, the second shows "2 / 5", and the count runs over
        // every set's pages together.
        mEmoticonsIndicator = new TextView(context);
        mEmoticonsIndicator.setGravity(Gravity.CENTER);
        emoticonPanel.addView(mEmoticonsIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEmoticonsPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
        mLyKvml.addFuncView(FUNC_TYPE_EMOTION, emoticonPanel);

        mBtnVoiceOrText.setOnClickListener(this);
        mBtnFace.setOnClickListener(this);
        mBtnMultimedia.setOnClickListener(this);
        initEditView();
    }

    /** Wires the input: a touch returns to typing (closing the panel); its text picks send or "+". */
    protected void initEditView() {
        mEtChat.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mLyKvml.hideAllFuncView();
            }
            return false;
        });
        mEtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasText = !TextUtils.isEmpty(s);
                mBtnSend.setVisibility(hasText ? VISIBLE : GONE);
                mBtnMultimedia.setVisibility(hasText ? GONE : VISIBLE);
            }
        });
    }

    public void setAdapter(PageSetAdapter pageSetAdapter) {
        mEmoticonsPager.setAdapter(pageSetAdapter);
        updateIndicator();
    }

    public void addFuncView(View view) {
        mLyKvml.addFuncView(FUNC_TYPE_APPPS, view);
    }

    /** Closes the soft keyboard and the function panel. */
    public void reset() {
        closeSoftKeyboard();
        mLyKvml.hideAllFuncView();
    }

    protected void showVoice() {
        mRlInput.setVisibility(GONE);
        mBtnVoice.setVisibility(VISIBLE);
        reset();
    }

    protected void showText() {
        mRlInput.setVisibility(VISIBLE);
        mBtnVoice.setVisibility(GONE);
        openSoftKeyboard();
    }

    protected void toggleFuncView(int key) {
        if (mRlInput.getVisibility() != VISIBLE) {
            showText();
        }
        if (mLyKvml.toggleFuncView(key)) {
            closeSoftKeyboard();
        } else {
            openSoftKeyboard();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnVoiceOrText) {
            if (mRlInput.getVisibility() == VISIBLE) {
                showVoice();
            } else {
                showText();
            }
        } else if (v == mBtnFace) {
            toggleFuncView(FUNC_TYPE_EMOTION);
        } else if (v == mBtnMultimedia) {
            toggleFuncView(FUNC_TYPE_APPPS);
        }
        mBtnVoiceOrText.setText(mRlInput.getVisibility() == VISIBLE ? "语音" : "键盘");
    }

    public EmoticonsEditText getEtChat() {
        return mEtChat;
    }

    public Button getBtnVoice() {
        return mBtnVoice;
    }

    public Button getBtnSend() {
        return mBtnSend;
    }

    private void updateIndicator() {
        int count = mEmoticonsPager.getAdapter() == null ? 0 : mEmoticonsPager.getAdapter().getCount();
        mEmoticonsIndicator.setText(count == 0 ? "" : (mEmoticonsPager.getCurrentItem() + 1) + " / " + count);
    }

    private void openSoftKeyboard() {
        mEtChat.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEtChat, 0);
        }
    }

    private void closeSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtChat.getWindowToken(), 0);
        }
        mEtChat.clearFocus();
    }

    private Button button(String label, String idName) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setAllCaps(false);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(dp(1), Color.LTGRAY);
        background.setCornerRadius(dp(5));
        button.setBackground(background);
        int pad = dp(8);
        button.setPadding(pad, pad, pad, pad);
        name(button, idName);
        return button;
    }

    /** Gives the view the id the app's resources define under that name (stubs/ has no res). */
    private void name(View view, String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        if (id != 0) {
            view.setId(id);
        }
    }

    private LayoutParams wrap() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp(4);
        return params;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
