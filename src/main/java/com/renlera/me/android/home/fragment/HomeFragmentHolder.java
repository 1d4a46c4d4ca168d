/*
 * Empty final class with no members, so nothing in it runs.
 */
package com.renlera.me.android.home.fragment;

public final class HomeFragmentHolder {
}
