package com.lzf.easyfloat.anim;

/**
 * Stand-in for EasyFloat's AppFloatDefaultAnimator (EasyFloat is not served by any registry). The
 * stand-in float window appears and goes without animation, so this only marks the choice.
 */
public class AppFloatDefaultAnimator {
}
