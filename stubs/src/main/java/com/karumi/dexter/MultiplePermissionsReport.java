package com.karumi.dexter;

/**
 * Stand-in for Dexter 5.x's report of a multiple-permission check: whether all were granted and
 * whether any was permanently denied.
 */
public final class MultiplePermissionsReport {
    private final int granted;
    private final int denied;
    private final boolean permanentlyDenied;

    MultiplePermissionsReport(int granted, int denied, boolean permanentlyDenied) {
        this.granted = granted;
        this.denied = denied;
        this.permanentlyDenied = permanentlyDenied;
    }

    public boolean areAllPermissionsGranted() {
        return denied == 0 && granted > 0;
    }

    public boolean isAnyPermissionPermanentlyDenied() {
        return permanentlyDenied;
    }
}
