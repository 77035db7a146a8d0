/*
 * Starts up the process: analytics pre-init and background init, then ad configuration and
 * start-up, then a launch counter that turns ads on after enough launches. onCreate runs
 * everything inside runBlocking, so the main thread waits while three IO blocks run one after
 * another: Umeng setup, ad manager setup, then the counter. The static instance and
 * AppContextHolder are set first, so the later blocks and other code can reach the application.
 * Work handed to BackgroundExecutor and AdExecutor keeps running after onCreate returns.
 */
package com.garbenex.night

import android.content.SharedPreferences
import com.google.android.gms.ads.AdActivity
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class CrackApplication : Session() {

    companion object {
        /**
         * Assigned at the start of onCreate. Reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: CrackApplication
        var firstLaunch: Boolean = true
        @JvmField var lastInterstitialTime: Long = 0L
    }

    override fun onCreate() {
        // runBlocking keeps onCreate from returning until all three withContext blocks have
        // finished, including the coroutine launched in the last one. They run in order on IO
        // threads while the main thread waits.
        runBlocking {
            // super.onCreate and the instance assignment come before the IO blocks because each
            // block reads instance.
            super.onCreate()
            instance = this@CrackApplication
            AppContextHolder.appContext = this@CrackApplication

            withContext(Dispatchers.IO) {
                val application: CrackApplication = instance
                UMConfigure.preInit(application, "", "Google Play")
                UmengContext.context = application
                val backgroundExecutor = BackgroundExecutor.instance
                val initTask = UmengInitTask(application, "", "Google Play", UMConfigure.DEVICE_TYPE_PHONE, "", MobclickAgent.PageMode.AUTO)
                // Lazily create the shared pool with double-checked locking
                if (backgroundExecutor.executor == null) {
                    synchronized(backgroundExecutor.lock) {
                        if (backgroundExecutor.executor == null) {
                            // Idle threads above the core size are kept alive for 60 s. Because
                            // the LinkedBlockingQueue has no bound, extra tasks wait in the queue
                            // instead of growing the pool past corePoolSize.
                            backgroundExecutor.executor = ThreadPoolExecutor(
                                backgroundExecutor.corePoolSize, backgroundExecutor.maxPoolSize, 60L, TimeUnit.SECONDS,
                                LinkedBlockingQueue<Runnable>(), BackgroundThreadFactory(backgroundExecutor)
                            )
                        }
                    }
                }
                // This only hands the task off. The block returns without waiting for Umeng init
                // to finish.
                backgroundExecutor.executor.execute(initTask)
            }

            withContext(Dispatchers.IO) {
                val application: Session = instance
                val builder = AdConfig.Builder()

                val nativeAdConfig = NativeAdConfig()
                nativeAdConfig.adUnitId = AdUnitIds.NATIVE
                nativeAdConfig.preloadCount = 1
                builder.nativeAdConfig = nativeAdConfig

                val interstitialAdConfig = InterstitialAdConfig()
                interstitialAdConfig.adUnitId = AdUnitIds.INTERSTITIAL
                val interstitialExcluded = arrayOf<Class<*>>(SplashActivity::class.java)
                // Removing and then adding leaves exactly one entry for each listed class, even if
                // the collection already held them.
                interstitialAdConfig.excludedActivities.removeAll(interstitialExcluded.asList())
                interstitialAdConfig.excludedActivities.addAll(interstitialExcluded.asList())
                builder.interstitialAdConfig = interstitialAdConfig

                val openAdConfig = OpenAdConfig()
                openAdConfig.adUnitId = AdUnitIds.OPEN
                openAdConfig.switchKey = "OpenAd_Switch"
                openAdConfig.showCondition = OpenAdShowCondition()
                openAdConfig.callback = OpenAdCallback()
                // Open ads are kept off the splash screen and off the ad SDK's own AdActivity.
                val openAdExcluded = arrayOf<Class<*>>(SplashActivity::class.java, AdActivity::class.java)
                openAdConfig.excludedActivities.removeAll(openAdExcluded.asList())
                openAdConfig.excludedActivities.addAll(openAdExcluded.asList())
                builder.openAdConfig = openAdConfig

                val bannerAdConfig = BannerAdConfig()
                val bannerUnits = arrayOf(
                    AdUnit(AdUnitIds.BANNER_SMALL, BannerSize.SMALL),
                    AdUnit(AdUnitIds.BANNER_LARGE, BannerSize.LARGE)
                )
                bannerAdConfig.units.addAll(bannerUnits.asList())
                bannerAdConfig.enabled = true
                builder.bannerAdConfig = bannerAdConfig

                builder.testMode = false
                builder.retryIntervalMillis = 3000
                builder.loadTimeoutMillis = 6000L
                builder.logEnabled = false
                builder.testDeviceIds = null

                // Fill in defaults for any config left unset
                if (builder.interstitialAdConfig == null) {
                    builder.interstitialAdConfig = InterstitialAdConfig()
                }
                if (builder.nativeAdConfig == null) {
                    builder.nativeAdConfig = NativeAdConfig()
                }
                if (builder.openAdConfig == null) {
                    builder.openAdConfig = OpenAdConfig()
                }
                if (builder.rewardedAdConfig == null) {
                    builder.rewardedAdConfig = RewardedAdConfig()
                }
                if (builder.rewardedInterstitialAdConfig == null) {
                    builder.rewardedInterstitialAdConfig = RewardedInterstitialAdConfig()
                }
                if (builder.bannerAdConfig == null) {
                    builder.bannerAdConfig = BannerAdConfig()
                }
                if (builder.splashAdConfig == null) {
                    builder.splashAdConfig = SplashAdConfig()
                }
                if (builder.trackingConfig == null) {
                    builder.trackingConfig = TrackingConfig()
                }
                // A negative retry interval is reset to 3000 ms before the config is built.
                if (builder.retryIntervalMillis < 0) {
                    AdLog.log(byteArrayOf(), byteArrayOf())
                    builder.retryIntervalMillis = 3000
                }
                val config = AdConfig(builder)

                val adManager = AdManager.INSTANCE
                adManager.started.set(true)
                adManager.application = application
                adManager.config = config
                // getAndSet makes the check and the mark one atomic step, so the lifecycle
                // listener is added only once even if this code runs again.
                if (!adManager.callbacksRegistered.getAndSet(true)) {
                    application.lifecycleListeners.add(AdLifecycleListener())
                }
                // Traced outcomes: if canRequestAds is false, nothing loads and no consent is
                // asked. If it is true and the SDK already reports initialized, the open ad loads
                // at once and consent is skipped. If it is true but the SDK is not yet
                // initialized, the init and preload tasks are queued and a consent request
                // follows.
                var requestConsent = true
                if (adManager.canRequestAds()) {
                    if (!adManager.callbacksRegistered.getAndSet(true)) {
                        application.lifecycleListeners.add(AdLifecycleListener())
                    }
                    AdExecutor.getInstance().executor.execute(AdSdkInitTask(adManager, application))
                    if (adManager.canRequestAds()) {
                        AdExecutor.getInstance().executor.execute(AdPreloadTask(adManager, application))
                    }
                    if (adManager.sdkInitialized.get()) {
                        // Loads with the unit id from the open-ad config built above,
                        // AdUnitIds.OPEN.
                        OpenAdLoader.instance.load(application, adManager.getOpenAdConfig().adUnitId)
                        requestConsent = false
                    }
                } else {
                    requestConsent = false
                }
                if (requestConsent) {
                    val consentListener = ConsentListener(adManager, null, application)
                    AdExecutor.getInstance().executor.execute(ConsentRequestTask(adManager, application, consentListener))
                }
            }

            withContext(Dispatchers.IO) {
                launch {
                    // Count launches until the third one
                    val context: CrackApplication = instance
                    val sharedPreferences: SharedPreferences = context.getSharedPreferences(context.packageName, MODE_PRIVATE)
                    // A missing key counts as 1. Trace: the first start reads 1 and stores 2, the
                    // second reads 2 and stores 3, and the third and later starts read 3 and
                    // enable ads. So ads begin on the third launch and the stored count stops at
                    // 3.
                    val enterAppCount = if (sharedPreferences.contains("EnterAppCount")) sharedPreferences.getInt("EnterAppCount", 1) else 1
                    if (enterAppCount < 3) {
                        val editor: SharedPreferences.Editor = context.getSharedPreferences(context.packageName, MODE_PRIVATE).edit()
                        editor.putInt("EnterAppCount", enterAppCount + 1)
                        // commit writes before returning, so the new count is stored before
                        // onCreate finishes.
                        editor.commit()
                    } else {
                        TextStyler.adEnabled = true
                    }
                }
            }
        }
    }
}
