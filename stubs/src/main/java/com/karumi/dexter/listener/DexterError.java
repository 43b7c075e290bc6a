package com.karumi.dexter.listener;

/** Stand-in for Dexter 5.x's errors: a check with no permissions, or one while another runs. */
public enum DexterError {
    REQUEST_ONGOING,
    NO_PERMISSIONS_REQUESTED
}
