/*
 * Runs as a bound service that takes ad commands from clients over a Messenger and drives ad
 * controllers kept in the shared AdCache singleton. onCreate initializes the SDK, wraps an
 * IncomingHandler in the Messenger that onBind hands out, and may bind a companion priority
 * service. A client first registers an ad ID with its reply messenger (what 1). It then sends
 * load, show, destroy or reward-update codes for interstitials (1010–1012) or rewarded videos
 * (2000–2003), most of which are acknowledged through responder.cache. onDestroy destroys each
 * cached controller, empties the cache and releases the priority binding.
 */
package com.facebook.ads.internal.ipc;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import androidx.annotation.UiThread;
import androidx.annotation.VisibleForTesting;

import com.facebook.ads.RewardData;
import com.garbenex.night.AdAdapter;
import com.garbenex.night.AdCache;
import com.garbenex.night.AdContainer;
import com.garbenex.night.AdController;
import com.garbenex.night.AdGlobals;
import com.garbenex.night.AdPlacementType;
import com.garbenex.night.AdResponder;
import com.garbenex.night.AppInitializer;
import com.garbenex.night.AppUtils;
import com.garbenex.night.ErrorReporter;
import com.garbenex.night.InterstitialController;
import com.garbenex.night.InterstitialRequest;
import com.garbenex.night.RemoteConfig;
import com.garbenex.night.RewardedAdapter;
import com.garbenex.night.RewardedVideoController;
import com.garbenex.night.RewardedVideoRequest;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Map;

/**
 * The lifecycle methods run on the main thread, and the handler is built there without an explicit
 * Looper, so the cache is used from that one thread in this class.
 */
@UiThread
public class AdsMessengerService extends Service {

    /**
     * Created in onCreate; onBind returns its binder, so every bound client talks to the same
     * IncomingHandler.
     */
    public Messenger messenger;
    /**
     * True only between onServiceConnected and onServiceDisconnected; onDestroy checks it so it
     * does not unbind a connection that is not live.
     */
    public boolean priorityServiceBound;


    /**
     * Binding with BIND_AUTO_CREATE from onCreate keeps the priority service running alongside
     * this one; this connection only records whether that binding is live.
     */
    public final ServiceConnection priorityConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            priorityServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            priorityServiceBound = false;
            // The flag is cleared before unbinding here, so onDestroy later skips its own
            // unbindService call for the same connection.
            unbindService(priorityConnection);
        }
    };

    @Override
    public void onCreate() {
        // Marks in AdGlobals that the service exists, before any initialization step runs.
        AdGlobals.messengerServiceCreated = true;
        // initialize and then postInitialize both finish before the messenger is created, and
        // onBind cannot run before onCreate returns, so no client message reaches the handler
        // before setup.
        AppInitializer.initialize(this);
        AppInitializer.postInitialize(this);

        // The handler gets the application context, so the AdResponder does not hold this Service
        // instance.
        messenger = new Messenger(new IncomingHandler(getApplicationContext()));
        // The remote flag defaults to true, so the priority binding is made unless the config
        // turns it off.
        if (RemoteConfig.getInstance(getApplicationContext()).getBoolean("adnw_enable_circular_process_binding", true)) {
            bindService(new Intent(getApplicationContext(),
                    AdsProcessPriorityService.class), priorityConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onDestroy() {
        // Entries are removed through the iterator while walking the map, and each controller is
        // destroyed before its entry is dropped.
        AdCache adCache = AdCache.getInstance();
        Iterator<Map.Entry<String, AdCache.Entry>> iterator = adCache.entries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, AdCache.Entry> entry = iterator.next();
            AdController adController = entry.getValue().controller;
            // An entry registered with what 1 but never loaded has no controller yet, so null is
            // skipped.
            if (adController != null) {
                adController.destroy();
            }
            iterator.remove();
        }

        // Only unbinds while the flag says the connection is live; Android throws
        // IllegalArgumentException when unbinding a connection that is not bound.
        if (priorityServiceBound) unbindService(priorityConnection);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // messenger is set in onCreate, which Android always runs before onBind.
        return messenger.getBinder();
    }

    @VisibleForTesting
    public static class IncomingHandler extends Handler {
        /**
         * Supplies the context for requests and error reports, and the cache object whose
         * sendMessage posts reply codes to the client for an ad ID.
         */
        public final AdResponder responder;

        public IncomingHandler(Context context) {
            responder = new AdResponder(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // Read once for every code; it is null when the sender left it out, and that null is
            // then used as the map key or lookup value.
            String adId = msg.getData().getString("STR_AD_ID_KEY");
            switch (msg.what) {
                case 1:
                    // registers the client's reply messenger for this ad
                    AdCache.getInstance().entries.put(adId, new AdCache.Entry(adId, msg.replyTo));
                    break;
                case 2:
                    // Drops the entry without calling destroy on any controller it holds; codes
                    // 1012 and 2002 use destroyAd instead.
                    AdCache.getInstance().entries.remove(adId);
                    break;
                default:
                    // interstitial (101x) and rewarded video (200x) requests
                    switch (msg.what) {
                        // Interstitial load: copies placement, bid payload, cache flags and hints
                        // from the bundle into a new request, and stores the settings bundle in
                        // AdGlobals.
                        case 1010: {
                            String placementId = msg.getData().getString("STR_PLACEMENT_KEY");
                            String bidPayload = msg.getData().getString("STR_BID_PAYLOAD_KEY");
                            // Raw-typed cast; a missing key yields null, which is handed on to
                            // load as it is.
                            EnumSet cacheFlags = (EnumSet) msg.getData().getSerializable("SRL_INT_CACHE_FLAGS_KEY");
                            String extraHints = msg.getData().getString("STR_EXTRA_HINTS_KEY");
                            AdGlobals.settingsBundle = msg.getData().getBundle("BUNDLE_SETTINGS_KEY");
                            InterstitialRequest request = new InterstitialRequest(responder.context, null, placementId);
                            request.extraHints = extraHints;
                            request.bidPayload = bidPayload;
                            request.cacheFlags = cacheFlags;
                            // Loading needs a prior registration (what 1); without one the error
                            // is reported and no 1015 is sent, because break leaves only the inner
                            // switch.
                            AdCache.Entry entry = AdCache.getInstance().getEntry(adId);
                            if (entry == null) {
                                ErrorReporter.report(responder.context, "api", 1012,
                                        new Exception(AppUtils.concat("Missing ad: ", adId)));
                                break;
                            }
                            AdController controller = entry.controller;
                            // The first load creates and caches the controller, and later loads
                            // reuse it when it is an interstitial. An entry holding another
                            // controller type is left as it is, and 1015 is still sent.
                            if (controller == null) {
                                InterstitialController interstitial = new InterstitialController(request, responder.cache, adId);
                                interstitial.load(request.cacheFlags, request.bidPayload);
                                entry.controller = interstitial;
                            } else if (controller instanceof InterstitialController) {
                                ((InterstitialController) controller).load(request.cacheFlags, request.bidPayload);
                            }
                            // 1015 acknowledges the load request to the client registered for
                            // adId.
                            responder.cache.sendMessage(1015, adId, null);
                            break;
                        }
                        case 1011: {
                            // Show needs an InterstitialController already cached for this ID.
                            // 1016 follows the show call, and any other case is reported with the
                            // whole message.
                            AdController controller = AdCache.getInstance().getController(adId);
                            if (controller != null && controller instanceof InterstitialController) {
                                ((InterstitialController) controller).show();
                                responder.cache.sendMessage(1016, adId, null);
                            } else {
                                ErrorReporter.report(responder.context, "api", 1012,
                                        new Exception("Missing bundle for message: " + msg));
                            }
                            break;
                        }
                        case 1012:
                            // Tears the ad down through AdCache.destroyAd, then confirms with
                            // 1017.
                            AdCache.getInstance().destroyAd(adId);
                            responder.cache.sendMessage(1017, adId, null);
                            break;
                        // Rewarded-video load follows the same steps as 1010, with
                        // failOnCacheFailure in place of cache flags and optional reward data, and
                        // replies with 2010.
                        case 2000: {
                            String placementId = msg.getData().getString("STR_PLACEMENT_KEY");
                            String bidPayload = msg.getData().getString("STR_BID_PAYLOAD_KEY");
                            // Bundle.getBoolean returns false when the key is absent, so a client
                            // that omits it gets false, which is then boxed.
                            Boolean failOnCacheFailure = msg.getData().getBoolean("BOOL_RV_FAIL_ON_CACHE_FAILURE_KEY");
                            String extraHints = msg.getData().getString("STR_EXTRA_HINTS_KEY");
                            AdGlobals.settingsBundle = msg.getData().getBundle("BUNDLE_SETTINGS_KEY");
                            RewardedVideoRequest request = new RewardedVideoRequest(responder.context, placementId, null);
                            request.extraHints = extraHints;
                            request.bidPayload = bidPayload;
                            request.failOnCacheFailure = failOnCacheFailure;
                            // Reward data is attached only when the value really is a RewardData;
                            // any other value, including null, leaves the request unchanged.
                            Serializable rewardData = msg.getData().getSerializable("SRL_RV_REWARD_DATA_KEY");
                            if (rewardData instanceof RewardData) {
                                request.rewardData = (RewardData) rewardData;
                            }
                            AdCache.Entry entry = AdCache.getInstance().getEntry(adId);
                            if (entry == null) {
                                ErrorReporter.report(responder.context, "api", 1012,
                                        new Exception(AppUtils.concat("Missing ad: ", adId)));
                                break;
                            }
                            AdController controller = entry.controller;
                            if (controller == null) {
                                RewardedVideoController rewardedVideo = new RewardedVideoController(request, responder.cache, adId);
                                rewardedVideo.load(request.bidPayload, request.failOnCacheFailure);
                                entry.controller = rewardedVideo;
                            } else if (controller instanceof RewardedVideoController) {
                                ((RewardedVideoController) controller).load(request.bidPayload, request.failOnCacheFailure);
                            }
                            // Sent for both a new and a reused controller; a missing entry breaks
                            // out before this with no reply.
                            responder.cache.sendMessage(2010, adId, null);
                            break;
                        }
                        case 2001: {
                            AdController controller = AdCache.getInstance().getController(adId);
                            // INT_RV_APP_ORIENTATION_KEY reads as 0 when absent; a successful show
                            // is acknowledged with 2011.
                            if (controller != null && controller instanceof RewardedVideoController) {
                                ((RewardedVideoController) controller)
                                        .show(msg.getData().getInt("INT_RV_APP_ORIENTATION_KEY", 0));
                                responder.cache.sendMessage(2011, adId, null);
                            } else {
                                ErrorReporter.report(responder.context, "api", 1012,
                                        new Exception(AppUtils.concat("Missing ad: ", adId)));
                            }
                            break;
                        }
                        case 2002:
                            // Same teardown as 1012 for rewarded ads, acknowledged with 2012.
                            AdCache.getInstance().destroyAd(adId);
                            responder.cache.sendMessage(2012, adId, null);
                            break;
                        // Reward update: a RewardData value is stored on the controller's request
                        // and, if the ad is already loaded, on its adapter as well; this request
                        // gets no acknowledgement code.
                        case 2003: {
                            AdController controller = AdCache.getInstance().getController(adId);
                            if (controller != null && controller instanceof RewardedVideoController) {
                                RewardedVideoController rewardedVideo = (RewardedVideoController) controller;
                                Serializable serializable = msg.getData().getSerializable("SRL_RV_REWARD_DATA_KEY");
                                if (serializable instanceof RewardData) {
                                    RewardData rewardData = (RewardData) serializable;
                                    rewardedVideo.request.rewardData = rewardData;
                                    // Before loading completes only the request copy changes,
                                    // since there is no adapter to update yet.
                                    if (rewardedVideo.loaded) {
                                        AdContainer container = rewardedVideo.container;
                                        AdAdapter adapter = container.adapter;
                                        if (adapter == null) {
                                            // These checks throw from handleMessage instead of
                                            // reporting through ErrorReporter like the other
                                            // failures.
                                            throw new IllegalStateException("no adapter ready to set reward on");
                                        }
                                        // The placement-type check guards the cast to
                                        // RewardedAdapter below.
                                        if (adapter.getPlacementType() != AdPlacementType.REWARDED_VIDEO) {
                                            throw new IllegalStateException("can only set on rewarded video ads");
                                        }
                                        ((RewardedAdapter) adapter).rewardData = rewardData;
                                    }
                                }
                            } else {
                                ErrorReporter.report(responder.context, "api", 1012,
                                        new Exception(AppUtils.concat("Missing ad: ", adId)));
                            }
                            break;
                        }
                        default:
                            // Codes not handled here go to Handler's default handling.
                            super.handleMessage(msg);
                            break;
                    }
                    break;
            }
        }
    }
}
