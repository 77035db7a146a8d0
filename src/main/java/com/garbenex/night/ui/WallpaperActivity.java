/*
 * Shows the wallpaper grid and opens WallpaperDetailActivity for the tapped position.
 * Interstitials for the "Inter_Wallpaper" placement are throttled through the shared
 * CrackApplication.lastInterstitialTime stamp: an ad is offered only when more than 10 seconds
 * have passed since the last one that showed, otherwise the action runs at once. The clickable
 * flag stops one burst of taps from starting several detail screens until onResume resets it. A
 * banner for "Adaptive_Wallpaper" follows the activity lifecycle.
 */
package com.garbenex.night.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.talroria.screen.prank.bfun.R;
import com.google.android.gms.ads.AdView;
import com.garbenex.night.AdCloseListener;
import com.garbenex.night.AdError;
import com.garbenex.night.AdResult;
import com.garbenex.night.AdRequestConfig;
import com.garbenex.night.AdUnits;
import com.garbenex.night.Analytics;
import com.garbenex.night.BannerAdListener;
import com.garbenex.night.BannerAdManager;
import com.garbenex.night.BaseActivity;
import com.garbenex.night.CrackApplication;
import com.garbenex.night.InterstitialAdManager;
import com.garbenex.night.NativeAd;
import com.garbenex.night.OnItemClickListener;
import com.garbenex.night.adapter.WallpaperAdapter;
import com.garbenex.night.view.InnerItemDecoration;

import java.util.List;

public class WallpaperActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public WallpaperAdapter adapter;
    public ImageView backButton;
    /**
     * Cleared when a detail screen is launched, set again in onResume.
     */
    public boolean clickable = true;
    public LinearLayout bannerContainer;

    @Override
    public void onBackPressed() {
        // Milliseconds since the last shown interstitial. With the stamp at 0, now at 8000 just
        // finishes, while now at 12000 offers the ad first.
        long time = System.currentTimeMillis() - CrackApplication.lastInterstitialTime;
        if (time > 10000) {
            InterstitialAdManager.getInstance().show(this, "Inter_Wallpaper",  new AdCloseListener() {
                @Override
                public void onAdClosed(boolean isShown) {
                    // Only a shown ad moves the stamp, so a close with isShown false leaves the
                    // next back press or tap free to try again.
                    if (isShown) {
                        CrackApplication.lastInterstitialTime = System.currentTimeMillis();
                    }
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        recyclerView = findViewById(R.id.rv_wallpaper_list);
        bannerContainer = findViewById(R.id.ll_wallpaper_banner);
        backButton = findViewById(R.id.iv_main_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter = new WallpaperAdapter(WallpaperActivity.this, new OnItemClickListener() {
            @Override
            public void onItemClick(final int position, Object data) {
                // Only positions 0–5 are logged, as A–F; the adapter lists eight wallpapers, so
                // taps on positions 6 and 7 log nothing.
                switch (position) {
                    case 0:
                        Analytics.logEvent("wallpaper_click", "A");
                        break;
                    case 1:
                        Analytics.logEvent("wallpaper_click", "B");
                        break;
                    case 2:
                        Analytics.logEvent("wallpaper_click", "C");
                        break;
                    case 3:
                        Analytics.logEvent("wallpaper_click", "D");
                        break;
                    case 4:
                        Analytics.logEvent("wallpaper_click", "E");
                        break;
                    case 5:
                        Analytics.logEvent("wallpaper_click", "F");
                        break;
                    default:
                        break;
                }
                // The same 10-second throttle as onBackPressed, using the same shared stamp.
                long time = System.currentTimeMillis() - CrackApplication.lastInterstitialTime;
                if (time > 10000) {
                    InterstitialAdManager.getInstance().show(WallpaperActivity.this, "Inter_Wallpaper", new AdCloseListener() {
                        @Override
                        public void onAdClosed(boolean isShown) {
                            if (isShown) {
                                CrackApplication.lastInterstitialTime = System.currentTimeMillis();
                            }
                            // Tested when the ad closes, so only the first close callback while
                            // the flag is set launches a detail screen.
                            if (clickable) {
                                clickable = false;
                                Intent intent = new Intent(WallpaperActivity.this, WallpaperDetailActivity.class);
                                // The 0-based position is passed as it is; the detail screen adds
                                // 1 to build the drawable name, so position 0 opens
                                // iv_wallpaper_1.
                                intent.putExtra("wallpaper_detail", position);
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    if (clickable) {
                        clickable = false;
                        Intent intent = new Intent(WallpaperActivity.this, WallpaperDetailActivity.class);
                        intent.putExtra("wallpaper_detail", position);
                        startActivity(intent);
                    }

                }


            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new InnerItemDecoration(24));
        BannerAdManager.instance.loadBanner(this,bannerContainer,AdUnits.bannerUnit,"Adaptive_Wallpaper",new BannerAdListener(){
            @Override
            public void onAdLoaded(AdResult<AdView> adViewCallback) {

            }

            @Override
            public void onAdFailed(AdError loadAdError) {

            }

            @Nullable
            @Override
            public AdRequestConfig.AdRequestConfigBuilder createNativeAdConfig(AdResult<List<NativeAd>> callback) {
                return null;
            }
        });
    }

    @Override
    public void onDestroy() {
        if(bannerContainer!=null)
            BannerAdManager.instance.destroyBanner(bannerContainer);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(bannerContainer!=null)
            BannerAdManager.instance.pauseBanner(bannerContainer);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms taps after returning from the detail screen or an ad.
        clickable = true;
        if(bannerContainer!=null)
            BannerAdManager.instance.resumeBanner(bannerContainer);

    }
}
