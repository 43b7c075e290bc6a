package com.karumi.dexter;

/** Stand-in for Dexter 5.x's token: after a rationale, the caller continues the request. */
public interface PermissionToken {
    void continuePermissionRequest();
}
