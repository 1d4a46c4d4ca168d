/*
 * Declares an empty final helper class with no members.
 */
package com.renlera.me.android.base.base6.home.fragment;

public final class FragmentHelper {
}
