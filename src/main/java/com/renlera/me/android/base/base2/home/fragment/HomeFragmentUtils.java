/*
 * Declares an empty final class that has no fields or methods.
 */
package com.renlera.me.android.base.base2.home.fragment;

public final class HomeFragmentUtils {
}
