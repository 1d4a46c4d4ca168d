/*
 * Declares an empty final class with no fields or methods.
 */
package com.renlera.me.android.base.base5.home.fragment;

public final class HomeFragmentUtils {
}
