/*
 * Stand-in for AndroidEmoji (com.sj.emoji, the emoji set of XhsEmoticonsKeyboard), a library no
 * registry serves: one emoji, its image resource and its text.
 */
package com.sj.emoji;

public class EmojiBean {
    /** Image resource id (the app supplies its own mipmaps). */
    public int icon;
    /** The emoji's text, as it is inserted into the input. */
    public String emoji;

    public EmojiBean(int icon, String emoji) {
        this.icon = icon;
        this.emoji = emoji;
    }
}
