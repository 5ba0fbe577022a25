/*
 * Stand-in for XhsEmoticonsKeyboard 2.0.x (sj.keyboard), a library no registry serves: a filter
 * that EmoticonsEditText runs on each text change (e.g. to replace emoji with image spans).
 */
package sj.keyboard.interfaces;

import android.widget.EditText;

public abstract class EmoticonFilter {
    public abstract void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter);
}
