// Stand-in for the ad-loading and billing library the splash screen uses (not part of this build).
package com.garbenex.night;

/** Billing and the units it unlocks. Nothing is ever bought or loaded here: the app stays unpaid. */
public final class BillingManager {

    private static final BillingManager INSTANCE = new BillingManager();

    public final Object lock = new Object();

    public static BillingManager getInstance() {
        return INSTANCE;
    }

    public void loadUnit(String host, AdUnit unit) {
    }

    public void loadAll(String host, Object listener) {
    }
}
