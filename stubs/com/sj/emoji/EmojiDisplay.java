/*
 * Stand-in for AndroidEmoji (com.sj.emoji), a library no registry serves: the pattern that finds
 * emoji in text (miscellaneous symbols and dingbats, and the supplementary pictograph, emoticon,
 * transport and supplemental symbol blocks), with an optional emoji variation selector.
 */
package com.sj.emoji;

import java.util.regex.Pattern;

public class EmojiDisplay {
    public static final Pattern EMOJI_RANGE = Pattern.compile(
            "[\\x{2600}-\\x{27BF}\\x{1F300}-\\x{1F64F}\\x{1F680}-\\x{1F6FF}\\x{1F900}-\\x{1F9FF}]\\x{FE0F}?");
}
