package com.karumi.dexter.listener;

/** Stand-in for Dexter 5.x's PermissionRequest: one permission that is being asked for. */
public final class PermissionRequest {
    private final String name;

    public PermissionRequest(String name) {
        this.name = name;
    }
}
