package com.garbenex.night;

import androidx.core.util.Pair;

/**
 * The splash's last step: hands over to the menu once the session's first units are ready or
 * the wait is over.
 */
public class DelayedTask implements Runnable {

    /** {@link AdUnit#state} of a unit whose ad has loaded. */
    public static final int READY_STATE = 2;

    private final AppSession appSession;
    private final SplashNavigator navigator;

    public DelayedTask(AppSession appSession, SplashNavigator navigator) {
        this.appSession = appSession;
        this.navigator = navigator;
    }

    /** Whether one of the session's primary units has loaded. */
    public boolean isReady() {
        Pair<AdUnit, AdUnit> units = appSession.primaryUnits();
        return (units.first != null && units.first.state == READY_STATE)
                || (units.second != null && units.second.state == READY_STATE);
    }

    @Override
    public void run() {
        navigator.proceed();
    }
}
