/*
 * Declares an empty final class with no fields or methods.
 */
package com.renlera.me.android.base.base1.home.fragment;

public final class EmptyHolder {
}
