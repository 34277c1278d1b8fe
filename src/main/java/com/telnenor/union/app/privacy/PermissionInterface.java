package com.telnenor.union.app.privacy;

/**
 * The user's answer to a permission explanation dialog.
 */
public interface PermissionInterface {
    /**
     * The user agreed: go on and ask the system for the permission.
     */
    void openPermissionRequest();

    void closePermissionRequest();
}
