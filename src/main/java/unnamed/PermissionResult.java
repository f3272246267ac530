/*
 * Holds the outcome of one permission request in fields that cannot change: the permission name,
 * whether it was granted, and whether a rationale should be shown.
 */
package unnamed;

/**
 * 一个权限的申请结果
 */
public class PermissionResult {

    public final String name;
    public final boolean granted;
    /** True when the user refused without "don't ask again". */
    public final boolean shouldShowRationale;

    public PermissionResult(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }
}
