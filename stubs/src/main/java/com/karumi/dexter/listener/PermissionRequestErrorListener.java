package com.karumi.dexter.listener;

/** Stand-in for Dexter 5.x's error listener. */
public interface PermissionRequestErrorListener {
    void onError(DexterError error);
}
