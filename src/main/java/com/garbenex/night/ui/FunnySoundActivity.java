/*
 * Lists funny-sound categories and opens FunnySoundDetailActivity for the tapped one once an
 * interstitial for the "Inter_Sound" placement closes. Taps are logged to Analytics by position,
 * and the soundClickEnabled flag accepts only one tap until the activity resumes. Back, from the
 * system or the top-bar icon, shows the same interstitial and finishes when it closes. A banner
 * for "Adaptive_Sound" is loaded into its container and paused, resumed and destroyed with the
 * activity.
 */
package com.garbenex.night.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.garbenex.night.BaseActivity;
import com.garbenex.night.BannerAdManager;
import com.garbenex.night.FunnySoundItem;
import com.garbenex.night.InterstitialAdManager;
import com.garbenex.night.NativeAd;
import com.garbenex.night.OnItemClickListener;
import com.garbenex.night.TextStyler;
import com.garbenex.night.adapter.FunnySoundRvAdapter;

import java.util.List;

public class FunnySoundActivity extends BaseActivity {

    public TextView titleText;
    public ImageView backButton;
    public RecyclerView recyclerView;
    public FunnySoundRvAdapter adapter;
    /**
     * Tap gate: cleared by the first accepted tap and set again in onResume, so more taps while
     * the ad or detail screen is coming up are ignored.
     */
    public boolean soundClickEnabled = true;
    public LinearLayout bannerAdContainer;

    @Override
    public void onBackPressed() {
        // finish runs in the close callback whatever isShown reports, so the screen closes only
        // once the interstitial flow ends.
        InterstitialAdManager.getInstance().show(this, "Inter_Sound", new AdCloseListener() {
            @Override
            public void onAdClosed(boolean isShown) {
                finish();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funny_sound);
        bannerAdContainer = findViewById(R.id.ll_sound_banner_ad);
        recyclerView = findViewById(R.id.rv_funny_sound_list);
        backButton = findViewById(R.id.iv_main_back);
        titleText = findViewById(R.id.tv_top_text);
        TextStyler.style(titleText,Color.WHITE,
                Color.parseColor("#B1B9BE"),getString(R.string.funny_sounds));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon reuses onBackPressed, so it goes through the interstitial as well.
                onBackPressed();
            }
        });

        adapter = new FunnySoundRvAdapter(this, new OnItemClickListener() {
            @Override
            public void onItemClick(final int position, final Object data) {
                // The flag is cleared before the type check, so a tap whose data is not a
                // FunnySoundItem also blocks further taps until onResume.
                if (!soundClickEnabled) return;
                soundClickEnabled = false;
                if (data instanceof FunnySoundItem) {
                    // Positions 0–11 map to fixed analytics labels, so the adapter's item order
                    // must match this list; other positions log nothing.
                    switch (position) {
                        case 0:
                            Analytics.logEvent("sound_type_click", "airhorn");
                            break;
                        case 1:
                            Analytics.logEvent("sound_type_click", "fart");
                            break;
                        case 2:
                            Analytics.logEvent("sound_type_click", "hair_clipper");
                            break;
                        case 3:
                            Analytics.logEvent("sound_type_click", "car");
                            break;
                        case 4:
                            Analytics.logEvent("sound_type_click", "breaking");
                            break;
                        case 5:
                            Analytics.logEvent("sound_type_click", "door_bell");
                            break;
                        case 6:
                            Analytics.logEvent("sound_type_click", "gun");
                            break;
                        case 7:
                            Analytics.logEvent("sound_type_click", "taser");
                            break;
                        case 8:
                            Analytics.logEvent("sound_type_click", "animal");
                            break;
                        case 9:
                            Analytics.logEvent("sound_type_click", "police");
                            break;
                        case 10:
                            Analytics.logEvent("sound_type_click", "burp");
                            break;
                        case 11:
                            Analytics.logEvent("sound_type_click", "others");
                            break;
                        default:
                            break;
                    }

                    InterstitialAdManager.getInstance().show(FunnySoundActivity.this, "Inter_Sound", new AdCloseListener() {
                        @Override
                        public void onAdClosed(boolean isShown) {
                            // The tapped item's count and label travel as extras to the detail
                            // screen, which opens whether or not an ad was shown.
                            startActivity(new Intent(FunnySoundActivity.this, FunnySoundDetailActivity.class).
                                    putExtra("funny_sound_count", ((FunnySoundItem) data).count).putExtra("funny_sound_name",
                                    ((FunnySoundItem) data).label));
                        }
                    });
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // No native config is supplied and the load callbacks are empty, so the banner is loaded
        // without reacting to success or failure here.
        BannerAdManager.instance.loadBanner(this, bannerAdContainer, AdUnits.bannerUnit, "Adaptive_Sound", new BannerAdListener() {
            @Nullable
            @Override
            public AdRequestConfig.AdRequestConfigBuilder createNativeAdConfig(AdResult<List<NativeAd>> nativeAdCallback) {
                return null;
            }

            @Override
            public void onAdLoaded(AdResult<AdView> adViewCallback) {

            }

            @Override
            public void onAdFailed(AdError loadAdError) {

            }
        });

    }

    @Override
    public void onDestroy() {
        // Banner teardown happens before super.onDestroy; the null check covers a layout without
        // that container.
        if(bannerAdContainer!=null)
            BannerAdManager.instance.destroyBanner(bannerAdContainer);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(bannerAdContainer!=null)
            BannerAdManager.instance.pauseBanner(bannerAdContainer);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(bannerAdContainer!=null)
            BannerAdManager.instance.resumeBanner(bannerAdContainer);
        // Re-enables taps when the user returns from the ad or the detail screen.
        soundClickEnabled = true;
    }
}
