/*
 * Holds a fragment with its back-stack and animation flags so a navigation step can be built now
 * and replayed later through BaseActivity.pushFragment; the one-argument constructor sets both
 * flags to true.
 */
package com.pelvarel.mobileapp.base.navigation;

public class RouteObject {
    private BaseFragment baseFragment;
    private boolean addToBackStack;
    private boolean animate;

    public RouteObject (BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
        addToBackStack = true;
        animate = true;
    }

    public RouteObject (BaseFragment baseFragment, boolean addToBackStack, boolean animate) {
        this.baseFragment = baseFragment;
        this.addToBackStack = addToBackStack;
        this.animate = animate;
    }

    public void pushFragment(BaseActivity baseActivity) {
        baseActivity.pushFragment(baseFragment, addToBackStack, animate);
    }
}
