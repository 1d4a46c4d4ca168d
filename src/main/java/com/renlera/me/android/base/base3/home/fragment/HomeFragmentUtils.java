/*
 * Declares an empty final class that has no members.
 */
package com.renlera.me.android.base.base3.home.fragment;

public final class HomeFragmentUtils {
}
