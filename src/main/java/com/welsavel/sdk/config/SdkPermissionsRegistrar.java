/*
 * Declares queries over the permissions the SDK's features want, asking whether each has been
 * granted, requested or rejected, plus a way to add further wanted permissions.
 */
package com.welsavel.sdk.config;

import java.util.List;

/** Knows which dangerous permissions the SDK's features want and which were granted, requested or rejected. */
public interface SdkPermissionsRegistrar {

    boolean hasPermission(String permission);

    boolean hasRequestedPermission(String permission);

    boolean shouldShowRationale(String permission);

    List<String> getCurrentlyRequestedPermissions();

    List<String> getCurrentlyRejectedPermissions();

    List<String> getCurrentShowRationalePermissions();

    List<String> getCurrentlyWantedPermissions();

    void addSupplementalWantedPermissions(String... permissions);

    /**
     * From here on, each query comes in an array form and a list form that take the same input
     * permissions.
     */
    String[] getNetPermissions(String[] permissions);

    List<String> getNetPermissionsAsList(String[] permissions);

    String[] getRequestedAndGrantedPermissions(String[] permissions);

    List<String> getRequestedAndGrantedPermissionsAsList(String[] permissions);

    String[] getRejectedPermissions(String[] permissions);

    List<String> getRejectedPermissionsAsList(String[] permissions);

    boolean wasPermissionFullyRejected(String permission);

    boolean wasPermissionFullyRejectedAfterRequested(String permission);
}
