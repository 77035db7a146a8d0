/*
 * Reacts to lifecycle events by driving the shared om0 manager held in one field, with the
 * application's callbacks (field o) when those are set. On start, it may show an OPEN_AD through
 * om0.r for the foreground activity, then may trigger a second manager request. On stop, it calls
 * om0.b(manager, 0), then picks the h/d path or the i/e path based on manager.j. On destroy, it
 * clears the manager's a and b fields.
 */
package com.obdatra.app.lib.ads.openAd;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.AdActivity;
import com.garbenex.night.CrackApplication;
import com.garbenex.night.CrackApplication$a;
import com.garbenex.night.SplashActivity;
import com.garbenex.night.gk0;
import com.garbenex.night.jm0;
import com.garbenex.night.om0;
import com.garbenex.night.pm0;
import com.garbenex.night.qm0;
import com.garbenex.night.uj0;

public class AppOpenAdManagerImp$2 implements LifecycleObserver {
    public final om0 manager;

    /**
     * Every handler reads its state from this instance, so it must be the same om0 whose o, d, j,
     * h and i are filled in.
     */
    public AppOpenAdManagerImp$2(om0 manager) {
        this.manager = manager;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreateApp() {
        om0.c();
        pm0 appStateProvider = this.manager.o;
        if (appStateProvider != null) {
            CrackApplication$a callbacks = (CrackApplication$a) appStateProvider;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStartApp() {
        om0.c();
        pm0 appStateProvider = this.manager.o;
        if (appStateProvider != null) {
            CrackApplication$a callbacks = (CrackApplication$a) appStateProvider;
            // The activity comes from the application's d holder and may be null, in which case
            // nothing is shown.
            Object foregroundActivity = callbacks.this$0.d.get();
            // Splash and ad screens never get an app-open ad on top of them
            if (foregroundActivity != null && !(foregroundActivity instanceof SplashActivity) && !(foregroundActivity instanceof AdActivity)) {
                // Showing needs more than 6000 ms since CrackApplication.e and f already true: if
                // e was stamped 4000 ms ago, the ad is skipped.
                if (System.currentTimeMillis() - CrackApplication.e > 6000L && CrackApplication.f) {
                    jm0.d();
                    uj0 onAdDismissedListener = new uj0(callbacks);
                    om0.r.f((Activity) foregroundActivity, qm0.OPEN_AD, onAdDismissedListener);
                }
                // The first qualifying start only sets f, so the ad can appear from the second
                // qualifying start onward.
                if (!CrackApplication.f) {
                    CrackApplication.f = true;
                }
            }
        }
        om0 adManager = this.manager;

        // When k is false, the manager request below is skipped entirely.
        if (!adManager.k) {
            return;
        }

        if (adManager.a()) {
            om0 adManager2 = this.manager;
            // A null listener is passed, so this request has no completion callback.
            adManager2.f(adManager2.d.get(), this.manager.j, null);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPauseApp() {
        om0.c();
        pm0 appStateProvider = this.manager.o;
        if (appStateProvider != null) {
            CrackApplication$a callbacks = (CrackApplication$a) appStateProvider;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResumeApp() {
        om0.c();
        pm0 appStateProvider = this.manager.o;
        if (appStateProvider != null) {
            CrackApplication$a callbacks = (CrackApplication$a) appStateProvider;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStopApp() {
        om0.c();
        pm0 appStateProvider = this.manager.o;
        if (appStateProvider != null) {
            CrackApplication$a callbacks = (CrackApplication$a) appStateProvider;
            jm0.d();
            // The jm0 call with type 1 happens only when om0.r.h is null.
            if (om0.r.h == null) {
                gk0 statisticsManager = gk0.c;
                jm0.d().c(callbacks.val$a, statisticsManager, 1);
            }
        }

        // Stop always passes true here, whichever branch runs.
        boolean fromColdStart = true;
        // The reset runs before any reload is considered, even when no reload follows.
        om0.b(this.manager, 0);

        try {
            if (this.manager.j == qm0.OPEN_AD) {
                // Since && binds tighter than ||, reload happens when e differs from f and a()
                // holds, or when h exists with a equal to 2.
                if (this.manager.e != this.manager.f && this.manager.a() || this.manager.h != null && this.manager.h.a == 2) {
                    if (this.manager.h != null) {
                        // h's c(-1) is called before d receives h.
                        this.manager.h.c(-1);
                    }
                    this.manager.d(this.manager.d.get().getApplicationContext(), this.manager.h, this.manager.e, fromColdStart, null);
                }
            } else {
                if (this.manager.n != null) {
                    // The pending runnable n is removed from m first, so it cannot fire alongside
                    // the new e request.
                    this.manager.m.removeCallbacks(this.manager.n);
                }
                if (this.manager.e != this.manager.f && this.manager.a() || this.manager.i != null && this.manager.i.a == 2) {
                    if (this.manager.i != null) {
                        this.manager.i.c(-1);
                    }
                    this.manager.e(this.manager.d.get().getApplicationContext(), this.manager.i, this.manager.e, fromColdStart);
                }
            }
        } catch (Exception e) {
            // Any exception here, including a null from d.get() reaching getApplicationContext, is
            // only printed and the stop handler returns normally.
            e.printStackTrace();

            String str1 = "onStopApp: mAppOpenAdIds =  " + this.manager.h;
            String str2 = "onStopApp: mAppIntersAdIds =  " + this.manager.i;
            e.getMessage();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroyApp() {
        om0.c();
        pm0 appStateProvider = this.manager.o;
        if (appStateProvider != null) {
            CrackApplication$a callbacks = (CrackApplication$a) appStateProvider;
        }
        om0 adManager = this.manager;
        // Nulling a and b on destroy keeps the manager from holding them past this event.
        if (adManager.a != null) {
            adManager.a = null;
        }
        if (adManager.b != null) {
            adManager.b = null;
        }
    }
}
