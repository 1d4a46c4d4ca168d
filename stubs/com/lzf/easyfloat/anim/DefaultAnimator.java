package com.lzf.easyfloat.anim;

/**
 * Stand-in for EasyFloat's DefaultAnimator (EasyFloat is not served by any registry). The
 * stand-in float window appears and goes without animation, so this only marks the choice.
 */
public class DefaultAnimator {
}
