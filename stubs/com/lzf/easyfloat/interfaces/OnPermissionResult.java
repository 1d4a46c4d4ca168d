package com.lzf.easyfloat.interfaces;

/**
 * Stand-in for EasyFloat's OnPermissionResult (EasyFloat is not served by any registry): whether
 * the overlay permission is granted after asking for it.
 */
public interface OnPermissionResult {
    void permissionResult(boolean isOpen);
}
