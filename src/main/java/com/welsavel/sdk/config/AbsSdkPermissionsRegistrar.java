package com.welsavel.sdk.config;

import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.utility.SdkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Abstract implementation of SdkPermissionsRegistrar.  It defines some of the default methods that should not vary.
 */
abstract class AbsSdkPermissionsRegistrar implements SdkPermissionsRegistrar {
    /**
     * List of SDK permissions wanted based on the SDK config.
     */
    private final Collection<String> wantedPermissions;
    /**
     * List of SDK permissions currently marked as requested. This is not the list of user-acknowledged permissions.
     * <br>
     * <i>(i.e. just because this is marked as currently requested does not mean the permission is possessed by the
     * application)</i>
     */
    private final ArrayList<String> requestedPermissions;
    /**
     * List of SDK permissions denied by the user. This means these are the permissions that the user was asked for.
     */
    private final ArrayList<String> rejectedPermissions;
    /**
     * List of the permissions that should be explained to the user. Generally, the decision is to show the
     * user a rationale to explain why the permission was requested.
     */
    private final ArrayList<String> showRationalePermissions;


    /**
     * @param sdk Not null/empty. Allows access to methods that describe what permissions to use.
     */
    protected AbsSdkPermissionsRegistrar(final WelsavelSdk sdk) {
        // A HashSet, so duplicate permissions collapse into one entry and every array or list
        // built from this has no fixed order.
        wantedPermissions =  new HashSet<>(sdk.getWantedSdkDangerousPermissions());
        requestedPermissions = new ArrayList<>();
        rejectedPermissions = new ArrayList<>();
        showRationalePermissions = new ArrayList<>();
    }


    // ACCESSORS
    // ===================================
    /**
     * Retrieves the full list of SDK permissions that are marked as requested, whether approved or not.
     *
     * @return Not null.
     */
    @Override
    public List<String> getCurrentlyRequestedPermissions() {
        // Returns the live internal list, not a copy. Caller edits change registrar state, and the
        // next update clears and refills it.
        return requestedPermissions;
    }

    /**
     * Retrieves the full list of SDK permissions currently marked as rejected by the user.
     *
     * @return Not null.
     */
    @Override
    public List<String> getCurrentlyRejectedPermissions() {
        return rejectedPermissions;
    }

    /**
     * Retrieves the current list of permissions that should be explained to the user.
     * <br>
     * <i>(this is computed based on the most recent call to <code>updateShowRationalePermissions(...)</code>)</i>
     *
     * @return Not null.  May be empty.
     */
    @Override
    public List<String> getCurrentShowRationalePermissions() {
        return showRationalePermissions;
    }

    /**
     * <i>Note that if you call <code>addSupplementalWantedPermissions(...)</code>, we suggest you also call
     * <code>updateRequestedAndRejectedPermissions()</code>, since the permissions you add must likely need requests
     * and their respective rationales must be updated.</i>
     */
    @Override
    public List<String> getCurrentlyWantedPermissions() {
        // A snapshot copy. Permissions added later through addSupplementalWantedPermissions do not
        // appear in a list already returned.
        return Collections.unmodifiableList(new ArrayList<>(wantedPermissions));
    }

    /**
     * Retrieves the current wanted permissions list as a String[].
     *
     * @return Not null.
     */
    String[] getWantedPermissionsAsArray() {
        // Element order follows the HashSet iteration and can differ between calls after
        // permissions are added.
        return wantedPermissions.toArray(new String[wantedPermissions.size()]);
    }

    @Override
    public void addSupplementalWantedPermissions(final String... permissions) {
        // Permissions already wanted are ignored because the target is a set. An empty call
        // changes nothing.
        wantedPermissions.addAll(Arrays.asList(permissions));
    }

    @Override
    public String[] getNetPermissions(final String[] permissions) {
        final List<String> filteredList = new ArrayList<>();

        // Keeps only permissions that are neither held nor marked as requested, i.e. those still
        // needing a request.
        for (final String permission : permissions) {
            if (!hasPermission(permission) && !hasRequestedPermission(permission)) {
                filteredList.add(permission);
            }
        }

        return filteredList.toArray(new String[filteredList.size()]);
    }

    @Override
    public List<String> getNetPermissionsAsList(final String[] permissions) {
        final String[] netPermissions = getNetPermissions(permissions);
        // Wrapped in a new ArrayList so the result can grow or shrink, unlike the fixed-size
        // Arrays.asList view.
        return new ArrayList<>(Arrays.asList(netPermissions));
    }

    @Override
    public String[] getRequestedAndGrantedPermissions(final String[] permissions) {
        final List<String> filteredList = new ArrayList<>();

        for (final String permission : permissions) {
            // Both conditions are required: a held permission that was never marked as requested
            // is left out.
            if (hasPermission(permission) && hasRequestedPermission(permission)) {
                filteredList.add(permission);
            }
        }

        return filteredList.toArray(new String[filteredList.size()]);
    }

    @Override
    public List<String> getRequestedAndGrantedPermissionsAsList(final String[] permissions) {
        final String[] sans = getRequestedAndGrantedPermissions(permissions);
        return new ArrayList<>(Arrays.asList(sans));
    }

    @Override
    public String[] getRejectedPermissions(final String[] permissions) {
        final List<String> filteredList = new ArrayList<>();

        for (final String permission : permissions) {
            // Marked as requested but still not held counts as rejected, whatever the user
            // actually answered.
            if (!hasPermission(permission) && hasRequestedPermission(permission)) {
                filteredList.add(permission);
            }
        }

        return filteredList.toArray(new String[filteredList.size()]);
    }

    @Override
    public List<String> getRejectedPermissionsAsList(final String[] permissions) {
        final String[] rejected = getRejectedPermissions(permissions);
        return new ArrayList<>(Arrays.asList(rejected));
    }

    @Override
    public boolean wasPermissionFullyRejected(final String permission) {
        // The requested flag is not checked, so a permission never asked for can also report true.
        // Use wasPermissionFullyRejectedAfterRequested when a prior request must be required.
        return !hasPermission(permission) && !shouldShowRationale(permission);
    }

    @Override
    public boolean wasPermissionFullyRejectedAfterRequested(final String permission) {
        return !hasPermission(permission)
            && !shouldShowRationale(permission)
            && hasRequestedPermission(permission);
    }


    // OPERATIONS
    // ===================================
    /**
     * Updates the internal lists of requested and rejected permissions based on the current wanted permissions and
     * internal marked-as-requested/rejected settings.
     * <br>
     * <i>Note: This does not perform the actual request, nor does it necessarily show the user the rationale. Assuming
     * this method is called after a request is performed that indicates the user has denied the permission, then we
     * update our internal records accordingly. This allows us to perform requests as necessary, although generally you
     * might only use this internally upon onRequestPermissionsResult or similar.</i>
     */
    void updateRequestedAndRejectedPermissions() {
        final String[] currentPermissionsArray = getWantedPermissionsAsArray();
        WelsavelSdk.getLogger().d("ExampleSdk",
            "======> Start updateRequestedAndRejectedPermissions()...\n");
        WelsavelSdk.getLogger().d("ExampleSdk", String.format(Locale.getDefault(),
            "\nCurrent Wanted Permissions: [%s].", SdkUtils.join(",", currentPermissionsArray)));
        WelsavelSdk.getLogger().d("ExampleSdk", String.format(Locale.getDefault(),
            "\nCurrent Requested Permissions Before Update: [%s].", SdkUtils
                .join(",", requestedPermissions)));

        // Cleared and refilled, so after this the list holds only wanted permissions still needing
        // a request, not everything marked as requested.
        requestedPermissions.clear();
        requestedPermissions.addAll(getNetPermissionsAsList(getWantedPermissionsAsArray()));

        WelsavelSdk.getLogger().d("ExampleSdk", String.format(Locale.getDefault(),
            "\nCurrent Requested Permissions After Update: [%s].", SdkUtils
                .join(",", requestedPermissions)));

        // The rejected list is rebuilt from the wanted set and the requested markers, not from the
        // list filled just above.
        updateRejectedPermissions();

        WelsavelSdk.getLogger().d("ExampleSdk",
            "<====== Finish updateRequestedAndRejectedPermissions()");
    }

    /**
     * Resets the list of rejected permissions based on current marked-as-requested settings and present
     * permission usage.
     */
    void updateRejectedPermissions() {
        WelsavelSdk.getLogger().d("ExampleSdk",
            "======> Start updateRejectedPermissions()...\n");
        WelsavelSdk.getLogger().d("ExampleSdk", String.format(Locale.getDefault(),
            "\nCurrent Rejected Permissions Before Update: [%s].", SdkUtils
                .join(",", rejectedPermissions)));

        rejectedPermissions.clear();
        // Rejected here means wanted, marked as requested, and not held.
        rejectedPermissions.addAll(getRejectedPermissionsAsList(getWantedPermissionsAsArray()));

        WelsavelSdk.getLogger().d("ExampleSdk", String.format(Locale.getDefault(),
            "\nCurrent Rejected Permissions After Update: [%s].", SdkUtils
                .join(",", rejectedPermissions)));
        WelsavelSdk.getLogger().d("ExampleSdk",
            "<====== Finish updateRejectedPermissions()");
    }

    /**
     * Full list of SDK permissions currently requested.
     *
     * @return True if list contains at least 1 element.
     */
    boolean haveCurrentPermissionsToRequest() {
        return requestedPermissions.size() > 0;
    }

    /**
     * Full list of SDK permissions currently rejected.
     *
     * @return True if list contains at least 1 element.
     */
    boolean hasCurrentRejectedPermissions() {
        return rejectedPermissions.size() > 0;
    }

    /**
     * The full list of permissions to show as rationale to the user.
     *
     * @return True if list contains at least 1 element.
     */
    boolean hasShowRationalePermissions() {
        return showRationalePermissions.size() > 0;
    }

    /**
     * Updates the set of permissions to show as rationale to the user based on the SDK's full set of permissions
     * requests found in <code>requestedPermissions</code>.
     */
    void updateShowRationaleForRequestedPermissions() {
        // Replaces, not merges, the rationale list with the subset of the current
        // requestedPermissions.
        updateShowRationalePermissions(requestedPermissions);
    }

    /**
     * Updates the set of permissions to show as rationale to the user based on the SDK's full set of permissions
     * requests found in <code>rejectedPermissions</code>.
     */
    void updateShowRationaleForRejectedPermissions() {
        updateShowRationalePermissions(rejectedPermissions);
    }

    /**
     * Checks whether fewer permissions are currently rejected than the SDK wants.
     */
    boolean somePermissionsDenied() {
        // Compares counts only. With 3 wanted and 1 rejected this is true, and with 0 rejected it
        // is also true. It is false only once every wanted permission is rejected.
        return rejectedPermissions.size() < wantedPermissions.size();
    }

    /**
     * True only when the rejected list from the last update is empty.
     */
    boolean noPermissionsDenied() {
        return rejectedPermissions.size() == 0;
    }


    // INTERNALS
    // ===================================
    /**
     * Method used to update <code>showRationalePermissions</code> based on the given <code>permissionsList</code>. This
     * clears the existing list of showRationalePermissions, then populates with each permission in the
     * <code>permissionsList</code> that currently <code>shouldShowRationale</code>.
     *
     * @param permissionsList Not null/empty. These must be a subset of permissions currently wanted by the SDK.
     */
    void updateShowRationalePermissions(final List<String> permissionsList) {
        // Cleared first, so the result reflects only this call and an empty input leaves it empty.
        showRationalePermissions.clear();

        for (final String permission : permissionsList) {
            if (shouldShowRationale(permission)) {
                WelsavelSdk.getLogger().d("SdkPermissionsRegistrar",
                        "Must show rationale for permission (%s).", permission);
                showRationalePermissions.add(permission);
            }
        }
    }


    /**
     * Marks the given permission as requested.
     *
     * @param permission Not null/empty.
     */
    protected abstract void markPermissionAsRequested(final String permission);

    /**
     * Removes the given permission from the requested permissions registry by setting its requested flag to false.
     *
     * @param permission Not null/empty.
     */
    protected abstract void resetPermissionAsNotRequested(final String permission);
}
