/*
 * Stand-in for XhsEmoticonsKeyboard 2.0.x (sj.keyboard), a library no registry serves: the chat
 * input, which runs its emoticon filters on every text change.
 */
package sj.keyboard.widget;

import android.content.Context;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.interfaces.EmoticonFilter;

public class EmoticonsEditText extends EditText {
    private List<EmoticonFilter> mFilterList;

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public void addEmoticonFilter(EmoticonFilter emoticonFilter) {
        if (mFilterList == null) {
            mFilterList = new ArrayList<>();
        }
        mFilterList.add(emoticonFilter);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from TextView's constructor, before the list exists.
        if (mFilterList == null) {
            return;
        }
        for (EmoticonFilter filter : mFilterList) {
            filter.filter(this, text, start, lengthBefore, lengthAfter);
        }
    }
}
