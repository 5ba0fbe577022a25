/*
 * Stand-in for AndroidEmoji (com.sj.emoji), a library no registry serves: the default emoji set.
 * The stand-in ships no images, so the set starts empty; the app fills it with EmojiBeans naming
 * its own emoji_0x<hex> mipmaps before it builds the emoticon page.
 */
package com.sj.emoji;

public class DefEmoticons {
    public static EmojiBean[] sEmojiArray = new EmojiBean[0];
}
