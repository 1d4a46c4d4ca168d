package com.lzf.easyfloat.enums;

/**
 * Stand-in for EasyFloat's SidePattern (EasyFloat is not served by any registry): where a float
 * window settles after a drag. RESULT_HORIZONTAL: on the nearer of the left and right edges.
 */
public enum SidePattern {
    RESULT_HORIZONTAL
}
