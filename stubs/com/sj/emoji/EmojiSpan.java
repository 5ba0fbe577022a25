/*
 * Stand-in for AndroidEmoji (com.sj.emoji), a library no registry serves: the span that draws an
 * emoji's image in place of its characters.
 */
package com.sj.emoji;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmojiSpan extends ImageSpan {
    public EmojiSpan(Drawable drawable) {
        super(drawable);
    }
}
