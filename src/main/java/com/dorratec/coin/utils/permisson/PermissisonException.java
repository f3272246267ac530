package com.dorratec.coin.utils.permisson;

import unnamed.PermissionResult;

/**
 * 权限被拒绝：携带第一个被拒绝的权限
 */
public class PermissisonException extends RuntimeException {

    private final PermissionResult permission;

    public PermissisonException(PermissionResult permission) {
        super(permission.name);
        this.permission = permission;
    }

    public PermissionResult getPermission() {
        return permission;
    }
}
