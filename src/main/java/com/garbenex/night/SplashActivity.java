/*
 * Shows the splash layout, clears the saved click list and the exit flag, then in
 * checkLicenseAndProceed either navigates at once or prepares loading. On the loading path it
 * resets every known unit to IDLE_STATE, starts loads through ConfigManager or BillingManager, and
 * schedules a PollingRunnable carrying a DelayedTask with the navigator, the start time, the
 * settings delay and the handler. Back presses are ignored throughout.
 */
package com.garbenex.night;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.talroria.screen.prank.bfun.R;

import java.util.Objects;

public class SplashActivity extends BaseActivity implements SplashCallback {

    /**
     * State written to every unit before loading begins.
     */
    public static final int IDLE_STATE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ActivityHelper.init(this);
        // commit() writes synchronously, so the cleared list is stored before the next line runs.
        SharedPreferences.Editor editor = getSharedPreferences(PrefsHelper.PREFS_NAME, MODE_PRIVATE).edit();
        editor.putString("click_list", "");
        editor.commit();
        PrefsHelper.saveBoolean(this, "need_exit", false);
    }

    @Override
    public void checkLicenseAndProceed() {

        final AppSession appSession = AppSession.instance;

        final SplashNavigator navigator = new SplashNavigator(this);

        // When the session is not enabled, navigation happens at once and no unit is reset or
        // loaded.
        if (!appSession.isEnabled()) {
            navigator.proceed();
            return;
        }

        // Without a host or options the method stops after the key check, so nothing is reset,
        // loaded or scheduled.
        if (appSession.host == null ||
                appSession.options == null) {
            KeyCheck.check(new byte[]{}, new byte[]{});
            return;
        }

        KeyCheck.check(new byte[]{}, new byte[]{});

        // reset the state of every unit before loading starts
        if (ConfigManager.getInstance().isReady()) {
            ConfigManager.getInstance().current().unit.state = IDLE_STATE;
        }
        if (appSession.primaryUnits().first != null) {
            appSession
                    .primaryUnits()
                    .first
                    .state = IDLE_STATE;
        }
        if (appSession.primaryUnits().second != null) {
            appSession
                    .primaryUnits()
                    .second
                    .state = IDLE_STATE;
        }
        if (appSession.secondaryUnits().first != null) {
            appSession
                    .secondaryUnits()
                    .first
                    .state = IDLE_STATE;
        }

        // These throw NullPointerException when either unit group is null, stopping the method
        // before any load starts.
        Objects.requireNonNull(appSession.tertiaryUnits());

        Objects.requireNonNull(appSession.quaternaryUnits());
        // Every config item and, below, every resource item has its unit reset as well.
        for (ConfigItem singleItem : appSession.settings()
                .configItems
                .items) {
            singleItem.unit.state = IDLE_STATE;
        }

        for (ResourceItem singleItem : appSession.settings()
                .resourceItems
                .items) {
            singleItem.unit.state = IDLE_STATE;
        }

        // With the config manager ready, only its current unit and the first primary unit load;
        // otherwise all units load while the billing manager's lock is held.
        if (ConfigManager.getInstance().isReady()) {
            ConfigManager.getInstance().load(appSession.host, new ListRequest(ConfigManager.getInstance().current().unit, false), null);
            if (appSession.primaryUnits().first != null) {
                BillingManager.getInstance().loadUnit(appSession.host, appSession.primaryUnits().first);
            }
        } else {
            BillingManager billingManager = BillingManager.getInstance();
            synchronized (billingManager.lock) {
                billingManager.loadAll(appSession.host, null);
            }
        }

        final int delay = appSession.settings().delay;

        final DelayedTask loadingTask
                = new DelayedTask(appSession, navigator);

        int interval = TimingConstants.interval;
        Handler handler = new Handler();
        long startTime = System.currentTimeMillis();
        // The first poll runs one second after start, with the same handler passed along.
        handler.postDelayed(new PollingRunnable(loadingTask, startTime, delay, handler), 1000L);
    }

    /**
     * Left empty so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
