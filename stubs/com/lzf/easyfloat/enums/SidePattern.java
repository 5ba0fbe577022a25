/*
 * Stand-in for EasyFloat 2.0.x (com.lzf.easyfloat, not served by the registry): where a float
 * goes when a drag ends. DEFAULT: it stays where it was let go; RESULT_SIDE: it moves to the
 * nearest edge of its drag border.
 */
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /**
     * The library's enum has more patterns, such as LEFT and AUTO_SIDE.
     */
    DEFAULT, RESULT_SIDE
}
