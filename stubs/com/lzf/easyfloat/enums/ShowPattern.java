package com.lzf.easyfloat.enums;

/**
 * Stand-in for EasyFloat's ShowPattern (EasyFloat is not served by any registry): when a float
 * window shows. ALL_TIME: over the whole app, also while it is in the background.
 */
public enum ShowPattern {
    ALL_TIME
}
