/*
 * Stand-in for AndroidEmoji (com.sj.emoji), a library no registry serves: code point to text.
 */
package com.sj.emoji;

public class EmojiParse {
    public static String fromCodePoint(int codePoint) {
        return new String(Character.toChars(codePoint));
    }
}
