/*
 * Stand-in for XhsEmoticonsKeyboard 2.0.x (sj.keyboard), a library no registry serves: the panel
 * under the input bar that shows one of its function views (emoticons, "more" actions) at a time.
 */
package sj.keyboard.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

public class FuncLayout extends LinearLayout {
    private final SparseArray<View> mFuncViewArrayMap = new SparseArray<>();
    private Integer mCurrentFuncKey;

    public FuncLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public void addFuncView(int key, View view) {
        if (mFuncViewArrayMap.get(key) != null) {
            return;
        }
        mFuncViewArrayMap.put(key, view);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the view of key, or hides the panel if that view is showing; true if now shown. */
    public boolean toggleFuncView(int key) {
        if (isFuncShown(key)) {
            hideAllFuncView();
            return false;
        }
        for (int i = 0; i < mFuncViewArrayMap.size(); i++) {
            mFuncViewArrayMap.valueAt(i).setVisibility(mFuncViewArrayMap.keyAt(i) == key ? VISIBLE : GONE);
        }
        mCurrentFuncKey = key;
        setVisibility(VISIBLE);
        return true;
    }

    public boolean isFuncShown(int key) {
        return getVisibility() == VISIBLE && mCurrentFuncKey != null && mCurrentFuncKey == key;
    }

    public void hideAllFuncView() {
        for (int i = 0; i < mFuncViewArrayMap.size(); i++) {
            mFuncViewArrayMap.valueAt(i).setVisibility(GONE);
        }
        mCurrentFuncKey = null;
        setVisibility(GONE);
    }
}
