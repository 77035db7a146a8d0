/*
 * Runs the main screen of a prank-effects app as a single activity that moves between five pages
 * (0 to 4) by showing and hiding views instead of opening new screens. Most list listeners set the
 * shared fields requestedPage, playMode and effectType and then call launchEffect, often only
 * after an interstitial closes through showInterstitial. launchEffect first moves to requestedPage
 * through showPage and saves the choice. When an effect is chosen, it then shows a loading overlay
 * and schedules the matching task 700 ms later. showPage also decides which banner container is
 * loaded, resumed or paused, and the lifecycle methods keep those containers in step with their
 * visibility. Taps on effects are recorded in clickList, saved as a comma-separated string, and
 * parsed back in onCreate.
 */
package com.garbenex.night.ui;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talroria.screen.prank.bfun.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jaychang.st.ContextProvider;
import com.garbenex.night.AdCloseListener;
import com.garbenex.night.AdConfig;
import com.garbenex.night.AdData;
import com.garbenex.night.AdError;
import com.garbenex.night.AdLoadCallback;
import com.garbenex.night.AdManager;
import com.garbenex.night.AdManager2;
import com.garbenex.night.AdResult;
import com.garbenex.night.AdapterListener;
import com.garbenex.night.AdapterListenerDefaults;
import com.garbenex.night.AlertDialogCompat;
import com.garbenex.night.Analytics;
import com.garbenex.night.ButtonTouchListener;
import com.garbenex.night.ColorHelper;
import com.garbenex.night.ColorResIds;
import com.garbenex.night.ConfigManager;
import com.garbenex.night.CrackEffectTask;
import com.garbenex.night.ElectricEffectTask;
import com.garbenex.night.FireEffectTask;
import com.garbenex.night.FireScreenTask;
import com.garbenex.night.FunnySoundItem;
import com.garbenex.night.IdResIds;
import com.garbenex.night.InterstitialAdManager;
import com.garbenex.night.NativeAdCallback;
import com.garbenex.night.PermissionCancelListener;
import com.garbenex.night.PermissionDrawListener;
import com.garbenex.night.PolicyAcceptClickListener;
import com.garbenex.night.PolicyClickListener;
import com.garbenex.night.PolicyHelper;
import com.garbenex.night.PrefsHelper;
import com.garbenex.night.RateCancelListener;
import com.garbenex.night.RateDialogListener;
import com.garbenex.night.RemoveTipCheckedListener;
import com.garbenex.night.RemoveTipOkListener;
import com.garbenex.night.SpannableHelper;
import com.garbenex.night.StringHelper;
import com.garbenex.night.StringResIds;
import com.garbenex.night.TermsClickListener;
import com.garbenex.night.TextStyler;
import com.garbenex.night.adapter.ChooseRvAdapter;
import com.garbenex.night.adapter.CrashScreenAdapter;
import com.garbenex.night.adapter.FireAndExitAdapter;
import com.garbenex.night.adapter.FunnySoundRvAdapter;
import com.garbenex.night.service.AcceleroService;
import com.garbenex.night.service.BrokenScreenService;
import com.garbenex.night.service.SensorService;

import eijoy.ui.PolicyActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps all page state in four int fields rather than in separate activities. currentPage is what
 * is shown, requestedPage is where the next move goes, playMode is the effect family and
 * effectType is the chosen item. The onClick method handles the start button, the back button and
 * the promotion views.
 */
public class MainActivity extends PolicyActivity implements View.OnClickListener {
    /**
     * Screen density, written near the end of onCreate from DisplayMetrics. Because it is static,
     * any reader sees the value from the most recently created instance, and 0 before the first
     * onCreate has run.
     */
    public static float density;
    /**
     * Adapters built in onCreate. The crackMode flag on crashScreenAdapter is switched and the
     * adapter notified before page 2 opens, so one list serves both the crack families (playMode 0
     * and 1) and the electric family (playMode 4).
     */
    public FireAndExitAdapter fireAndExitAdapter;
    public ChooseRvAdapter chooseAdapter;
    public CrashScreenAdapter crashScreenAdapter;
    public FunnySoundRvAdapter funnySoundAdapter;
    public RecyclerView chooseList;
    public RecyclerView crackList;
    public RecyclerView funnySoundList;
    public RecyclerView fireList;
    public ConstraintLayout rootLayout;
    public ScrollView scrollView;
    /**
     * Loaded banner views, each null until its container's first successful load. They are
     * assigned only inside the onLoaded callbacks in showPage, so every use elsewhere checks for
     * null first.
     */
    public AdView homeAd;
    public AdView mainAd;
    public AdView soundAd;
    public AdView crackAd;
    public AdView electricAd;
    public AdView fireAd;

    /**
     * Overlay that launchEffect shows during the 700 ms delay before an effect task runs.
     * loadingText gets a different string for crack, fire and electric.
     */
    public LinearLayout loadingView;
    public TextView loadingText;
    /**
     * Containers that AdManager loads banners into. showPage resumes the container for the page
     * being shown, posts a load into it, and hides and pauses most of the others. onPause and
     * onDestroy hand all six to AdManager unconditionally.
     */
    public LinearLayout rectangleBannerLayout;
    public LinearLayout crackBannerLayout;
    public LinearLayout electricBannerLayout;
    public LinearLayout mainBannerLayout;
    /**
     * Layout groups toggled as units by showPage. topGroup is visible on every page except 0,
     * startGroup only on page 0, and fireGroup only on page 3.
     */
    public Group topGroup;
    public Group startGroup;
    public Group fireGroup;
    public TextView startText;
    public TextView topText;
    public TextView lieDetectorText;
    public ImageView topImage;
    /**
     * Blocks double taps on the sound list. The first tap clears it, and only onResume sets it
     * again, so one tap is accepted per return to this screen.
     */
    public boolean soundClickable = true;

    /**
     * Page actually on screen. Page 0 shows the start group, 1 the chooser list, 2 the crack or
     * electric list, 3 the fire group and 4 the funny sound list. The initial -1 matches no page,
     * so the first showPage call in onCreate is never skipped as a repeat.
     */
    public int currentPage = -1;
    /**
     * Page that the next launchEffect should move to. showPage copies the shown page into it, and
     * the banner callbacks compare against it to decide whether a banner that arrives late should
     * stay visible.
     */
    public int requestedPage = -1;
    /**
     * Effect family. 0 and 1 are the crack variants (logged as touch and shake), 2 and 3 the fire
     * variants, 4 electric, and -1 means no family. launchEffect switches on it and saves it under
     * RETURN_PLAY_WHICH_GAME, which onCreate reads back when the intent carries fromActivity.
     */
    public int playMode = -1;
    /**
     * Index of the chosen item in the crack or electric list, or -1 before a pick. Every path that
     * changes page resets it to -1, so launchEffect starts a crack or electric task only after a
     * list item has actually been tapped.
     */
    public int effectType = -1;
    public LinearLayout soundBannerLayout;
    public LinearLayout fireBannerLayout;
    /**
     * Distinct click codes 0 to 17 in first-tap order. recordClick adds to it, saveClickList
     * writes it out, and onCreate refills it from preferences.
     */
    public ArrayList<Integer> clickList = new ArrayList<>();
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the activity, so the
     * delayed effect tasks posted by launchEffect run on that same thread.
     */
    public Handler handler = new Handler();
    /**
     * Saved beside the click list and restored in onCreate only when a saved list exists. This
     * class only restores and saves it.
     */
    public boolean needExit = false;
    /**
     * Read and cleared in onResume, where a true value together with a granted overlay permission
     * logs a settings-done event. It is not set within this class.
     */
    public boolean awaitingOverlaySettings = false;

    /**
     * Ensures the overlay permission dialog is shown at most once per activity instance. It is
     * never reset here, so later failed checks return false without showing a dialog.
     */
    public boolean permissionDialogShown = false;

    /**
     * Joins clickList into one string, e.g. [16, 3, 1] becomes "16,3,1". An empty list becomes an
     * empty string, which onCreate treats as nothing saved.
     */
    public void saveClickList() {
        String clickInfo = "";
        for (int i = 0; i < clickList.size(); i++) {
            // The first element is written bare and each later one gets a leading comma, so the
            // result never has a leading or trailing separator.
            if (i != 0) {
                // 添加拼接符
                clickInfo = StringHelper.concat(clickInfo, ",").append(clickList.get(i).toString()).toString();
            } else {
                clickInfo = clickList.get(i).toString();
            }
        }

        // 保存的点击数组
        SharedPreferences.Editor edit = getSharedPreferences(PrefsHelper.PREFS_NAME, MODE_PRIVATE).edit();
        // Stored under click_list in the PrefsHelper.PREFS_NAME file. onCreate reads it back
        // through PrefsHelper.getString, so both must refer to the same preferences file for the
        // list to survive.
        edit.putString("click_list", clickInfo);
        // commit writes synchronously, unlike apply, so the list is stored before the delayed
        // effect task runs and possibly finishes this activity.
        edit.commit();

        // 保存退出的检查标志
        PrefsHelper.saveBoolean(this, "need_exit", needExit);

    }

    /**
     * 点击的ID不重复
     *
     * @param clickId 点击的ID
     */
    public void recordClick(int clickId) {
        // Linear scan for an equal code. Each code is stored at most once, and there are only 18
        // codes, so the list stays short and the scan is cheap.
        boolean hasClicked = false;
        for (Integer integer : clickList) {
            // Comparing an Integer with an int unboxes the Integer, so this is a value comparison
            // rather than a reference comparison.
            if (integer == clickId){
                hasClicked = true;
                break;
            }
        }

        // A duplicate tap leaves the list unchanged, so the position of a code reflects its first
        // tap only.
        if (!hasClicked)
            clickList.add(clickId);
    }

    /**
     * 显示插屏广告，关闭后启动效果
     */
    public void showInterstitial(int type) {
        // The placement key follows the type. Type 1 splits on playMode: 0 gives the touch crack
        // key and any other mode the shake key. Type 2 gives the electric key, and every other
        // value, including the 3 used for fire, gives the fire key.
        String placement;
        if (type == 1) {
            if (playMode == 0) {
                placement = "Inter_CrackTouch";
            } else {
                placement = "Inter_CrackShake";
            }
        } else if (type == 2) {
            placement = "Inter_Electric";
        } else {
            placement = "Inter_Fire";
        }

        // isDisplayed is ignored. launchEffect runs from the close callback whether or not an ad
        // actually appeared, so the effect only starts once this callback is invoked.
        InterstitialAdManager.getInstance().show(this, placement, new AdCloseListener() {
            @Override
            public void onAdClosed(boolean isDisplayed) {
                launchEffect();
            }
        });
    }

    /**
     * 保存当前选择并延迟启动对应的效果
     */
    public final void launchEffect() {
        // Switches to requestedPage first. Because showPage returns early for the page already
        // showing, a second call from the same page only repeats the save-and-launch steps below.
        showPage(requestedPage, true);

        // Both values are saved before the switch, even when nothing ends up launching. A later
        // onCreate with fromActivity therefore restores playMode from the most recent call.
        PrefsHelper.saveInt(this, "CRACK_SCREEN_TYPE", effectType);
        PrefsHelper.saveInt(this, "RETURN_PLAY_WHICH_GAME", playMode);
        // Callers that only change page leave effectType at -1 or playMode at -1, so for them
        // nothing is scheduled. Modes 0, 1 and 4 launch on a second call made after an item is
        // picked. Modes 2 and 3 have no item check and launch as soon as they are set.
        switch (playMode) {
            case 0:
                // Launches only for an item index from 0 to 5, and only when showRemoveEffectTip
                // returns false. If the tip dialog opens instead, nothing is scheduled here and
                // the dialog's OK listener receives mode 0.
                if ((effectType == 0 || effectType == 1 || effectType == 2 || effectType == 3 || effectType == 4 || effectType == 5) && !showRemoveEffectTip(0)) {
                    loadingText.setText(R.string.Loading_broken_effect);
                    loadingView.setVisibility(View.VISIBLE);
                    saveClickList();
                    // The task runs 700 ms later on the handler's thread, after the overlay text
                    // and visibility changes have been applied.
                    handler.postDelayed(new CrackEffectTask(this), 700);
                }
                break;
            case 1:
                if ((effectType == 0 || effectType == 1 || effectType == 2 || effectType == 3 || effectType == 4 || effectType == 5) && !showRemoveEffectTip(1)) {
                    loadingText.setText(R.string.Loading_broken_effect);
                    loadingView.setVisibility(View.VISIBLE);
                    saveClickList();
                    // The shake variant goes through startSensorAndFinish, which starts
                    // SensorService and closes this activity, instead of through a task class.
                    handler.postDelayed(this::startSensorAndFinish, 700);
                }
                break;
            case 2:
                // Both fire modes show the same fire loading text and differ only in the task they
                // schedule 700 ms later.
                loadingText.setText(R.string.Loading_fire_screen);
                loadingView.setVisibility(View.VISIBLE);
                saveClickList();
                handler.postDelayed(new FireScreenTask(this), 700);
                break;
            case 3:
                loadingText.setText(R.string.Loading_fire_screen);
                loadingView.setVisibility(View.VISIBLE);
                saveClickList();
                handler.postDelayed(new FireEffectTask(this), 700);
                break;
            case 4:
                // Electric accepts any non-negative index and hands it to ElectricEffectTask. The
                // electric listener sets effectType to the tapped position just before the
                // interstitial that leads here.
                if (effectType >= 0) {
                    loadingText.setText(R.string.Loading_electric_screen);
                    loadingView.setVisibility(View.VISIBLE);
                    saveClickList();
                    handler.postDelayed(new ElectricEffectTask(this, effectType), 700);
                }
                break;
        }
    }

    /**
     * 检查悬浮窗权限，没有权限时弹出设置对话框
     */
    public boolean hasOverlayPermission() {
        // Returns whether the app may draw over other apps. Below API 23 (M) there is no runtime
        // check, so the result there is true. When permission is missing, it also builds a
        // settings dialog and shows it at most once per instance.
        boolean effectPermission = true;
        // Settings.canDrawOverlays exists only from API 23, so the version check must stay first
        // in the condition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            effectPermission = false;
        }

        if (!effectPermission) {
            // The message is built by plain concatenation: the first resource, a space, the app
            // name, a comma and space, then the second resource. The settings hint is passed to
            // PermissionDrawListener.
            String content = getString(R.string.req_draw_permission1) + " " + getString(R.string.app_name) + ", " + getString(R.string.req_draw_permission2);
            String positiveText = getString(R.string.main_setting);
            String negativeText = getString(R.string.set_cancel);
            String overlayHint = getString(R.string.authorDrawPermiss1) + getString(R.string.app_name);

            AlertDialogCompat.AlertDialogBuilder alertDialogBuilder =
                    new AlertDialogCompat.AlertDialogBuilder(this);

            alertDialogBuilder.content = content;
            alertDialogBuilder.themeMode = 1;
            alertDialogBuilder.cancelable = false;
            alertDialogBuilder.autoDismiss = false;
            alertDialogBuilder.positiveText = positiveText;
            alertDialogBuilder.onPositive = new PermissionDrawListener(this, overlayHint);
            alertDialogBuilder.negativeText = negativeText;
            alertDialogBuilder.onNegative = new PermissionCancelListener(this);
            alertDialogBuilder.buttonBackgroundRes = R.drawable.permission_btn_selector;
            alertDialogBuilder.positiveColor = ColorHelper.Util.fromColor(this, -10461088);
            alertDialogBuilder.showDivider = true;
            AlertDialogCompat dialog = new AlertDialogCompat(alertDialogBuilder);
            try {
                // The flag is set before show, so a failing show is not retried. isFinishing
                // prevents attaching a dialog to an activity that is closing.
                if (!this.isFinishing() && !permissionDialogShown) {
                    permissionDialogShown = true;
                    dialog.show();
                }
            } catch (Exception e) {
                // An exception from show is printed and swallowed, and the method still returns
                // false.
                e.printStackTrace();
            }
        }

        // A false result with no dialog is normal after the first denial, because of
        // permissionDialogShown.
        return effectPermission;
    }

    /**
     * Builds everything in this order: the content view and ad setup, the view lookups, the saved
     * click list, the target page from the intent, the four list adapters, the styled titles, the
     * navigation bar size, the first-launch policy or launch prompts, density, leftover services
     * and the notification, and finally showPage.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        AdManager2.init(this);

        loadingView = findViewById(R.id.loading_game);
        loadingText = findViewById(R.id.tv_loading_game);
        // setOnClickListener marks a view clickable even when the listener is null, so the loading
        // overlay absorbs taps meant for the views beneath it.
        loadingView.setOnClickListener(null);
        chooseList = findViewById(R.id.rv_choose_list);
        soundBannerLayout = findViewById(R.id.ll_sound_banner_ad);
        fireBannerLayout = findViewById(R.id.ll_fire_rectangle_banner_ad);
        rectangleBannerLayout = findViewById(R.id.rectangle_bannerad);
        crackBannerLayout = findViewById(R.id.ll_crack_banner_ad);
        electricBannerLayout = findViewById(R.id.ll_electric_banner_ad);
        mainBannerLayout = findViewById(R.id.bannerad);
        topGroup = findViewById(R.id.group_top);
        topImage = findViewById(R.id.iv_main_top);
        scrollView = findViewById(R.id.scrollView);
        rootLayout = findViewById(R.id.lyAllBg);
        startGroup = findViewById(R.id.group_start);
        crackList = findViewById(R.id.rv_crack_list);
        fireList = findViewById(R.id.rv_fire_list);
        fireGroup = findViewById(R.id.group_fire);
        startText = findViewById(R.id.tv_start);
        topText = findViewById(R.id.tv_top_text);
        lieDetectorText = findViewById(R.id.tv_lie_detector);
        funnySoundList = findViewById(R.id.rv_funny_sound_list);
        // Reads the list once to test for content, then again with spaces removed before
        // splitting. For example, "16, 3,1" becomes "16,3,1" and then [16, 3, 1].
        String savedClicks = PrefsHelper.getString(this, "click_list", "").trim();
        if (!savedClicks.isEmpty()) {
            savedClicks = PrefsHelper.getString(this, "click_list", "").replace(" ", "").trim();
            String[] ids = savedClicks.split(",");
            clickList.clear();
            // needExit is restored only inside this branch. With no saved list it keeps its
            // default of false.
            needExit = PrefsHelper.getBoolean(this, "need_exit", false);
            for (String id : ids) {
                // Integer.valueOf throws NumberFormatException on a token that is not an integer,
                // such as an empty token from ",,", and that exception would propagate out of
                // onCreate.
                clickList.add(Integer.valueOf(id));
            }
        }
        Intent intent = getIntent();
        // An intent carrying fromActivity names the page to reopen, and playMode comes from the
        // value launchEffect saved. Without it, the start page 0 opens. effectType stays -1 on
        // both paths.
        if (intent != null && intent.hasExtra("fromActivity")) {
            requestedPage = intent.getIntExtra("fromActivity", 0);
            playMode = PrefsHelper.getInt(this, "RETURN_PLAY_WHICH_GAME", -1);
        } else {
            requestedPage = 0;
        }
        // Data must be a Boolean for anything to happen. true is handled as a crack item and false
        // as an electric item, and the position is the item's index in that set.
        crashScreenAdapter = new CrashScreenAdapter(this, new AdapterListener() {
            @Override
            public void onItemClick(int position, Object data) {
                if (data instanceof Boolean) {
                    boolean isCrackItem = (boolean) data;
                    if (isCrackItem) {
                        // Records the click code for position and variant. Touch mode (playMode 0)
                        // records 16, 3, 5, 0, 7 and 9 for positions 0 to 5, and any other mode
                        // records 17, 13, 12, 11, 14 and 15. These are the same codes that the
                        // fire-and-exit listener maps back to effects.
                        switch (position) {
                            case 0:
                                if (playMode == 0) {
                                    recordClick(16);
                                    Analytics.logEventWithParam("crack_touch_click", "A");
                                } else {
                                    recordClick(17);
                                    Analytics.logEventWithParam("crack_shake_click", "A");
                                }
                                break;
                            case 1:
                                if (playMode == 0) {
                                    recordClick(3);
                                    Analytics.logEventWithParam("crack_touch_click", "B");
                                } else {
                                    recordClick(13);
                                    Analytics.logEventWithParam("crack_shake_click", "B");
                                }
                                break;
                            case 2:
                                if (playMode == 0) {
                                    recordClick(5);
                                    Analytics.logEventWithParam("crack_touch_click", "C");
                                } else {
                                    recordClick(12);
                                    Analytics.logEventWithParam("crack_shake_click", "C");
                                }
                                break;
                            case 3:
                                if (playMode == 0) {
                                    recordClick(0);
                                    Analytics.logEventWithParam("crack_touch_click", "D");
                                } else {
                                    recordClick(11);
                                    Analytics.logEventWithParam("crack_shake_click", "D");
                                }
                                break;
                            case 4:
                                if (playMode == 0) {
                                    recordClick(7);
                                    Analytics.logEventWithParam("crack_touch_click", "E");
                                } else {
                                    recordClick(14);
                                    Analytics.logEventWithParam("crack_shake_click", "E");
                                }
                                break;
                            case 5:
                                if (playMode == 0) {
                                    recordClick(9);
                                    Analytics.logEventWithParam("crack_touch_click", "F");
                                } else {
                                    recordClick(15);
                                    Analytics.logEventWithParam("crack_shake_click", "F");
                                }
                                break;
                        }

                        // The permission is checked here only to suffix the analytics tag with on
                        // or off. A failed check may show the dialog once, and the second check
                        // below cannot show it again because of permissionDialogShown.
                        boolean isTouchMode = playMode == 0;
                        boolean hasPermission = MainActivity.this.hasOverlayPermission();
                        switch (position) {
                            case 0:
                                if (isTouchMode) {
                                    if (hasPermission) {
                                        Analytics.logEventWithParam("effect_click", "touch_A,on");
                                    } else {
                                        Analytics.logEventWithParam("effect_click", "touch_A,off");
                                    }
                                } else {
                                    if (hasPermission) {
                                        Analytics.logEventWithParam("effect_click", "shake_A,on");
                                    } else {
                                        Analytics.logEventWithParam("effect_click", "shake_A,off");
                                    }
                                }
                                break;
                            case 1:
                                if (isTouchMode) {
                                    if (hasPermission) {
                                        Analytics.logEventWithParam("effect_click", "touch_B,on");
                                    } else {
                                        Analytics.logEventWithParam("effect_click", "touch_B,off");
                                    }
                                } else {
                                    if (hasPermission) {
                                        Analytics.logEventWithParam("effect_click", "shake_B,on");
                                    } else {
                                        Analytics.logEventWithParam("effect_click", "shake_B,off");
                                    }
                                }
                                break;
                            case 2:
                                if (isTouchMode) {
                                    if (hasPermission) {
                                        Analytics.logEventWithParam("effect_click", "touch_C,on");
                                    } else {
                                        Analytics.logEventWithParam("effect_click", "touch_C,off");
                                    }
                                } else {
                                    if (hasPermission) {
                                        Analytics.logEventWithParam("effect_click", "shake_C,on");
                                    } else {
                                        Analytics.logEventWithParam("effect_click", "shake_C,off");
                                    }
                                }
                                break;
                            case 3:
                                if (isTouchMode) {
                                    if (hasPermission) {
                                        Analytics.logEventWithParam("effect_click", "touch_D,on");
                                    } else {
                                        Analytics.logEventWithParam("effect_click", "touch_D,off");
                                    }
                                } else {
                                    if (hasPermission) {
                                        Analytics.logEventWithParam("effect_click", "shake_D,on");
                                    } else {
                                        Analytics.logEventWithParam("effect_click", "shake_D,off");
                                    }
                                }
                                break;
                            case 4:
                                if (isTouchMode) {
                                    if (hasPermission) {
                                        Analytics.logEventWithParam("effect_click", "touch_E,on");
                                    } else {
                                        Analytics.logEventWithParam("effect_click", "touch_E,off");
                                    }
                                } else {
                                    if (hasPermission) {
                                        Analytics.logEventWithParam("effect_click", "shake_E,on");
                                    } else {
                                        Analytics.logEventWithParam("effect_click", "shake_E,off");
                                    }
                                }
                                break;
                            case 5:
                                if (isTouchMode) {
                                    if (hasPermission) {
                                        Analytics.logEventWithParam("effect_click", "touch_F,on");
                                    } else {
                                        Analytics.logEventWithParam("effect_click", "touch_F,off");
                                    }
                                } else {
                                    if (hasPermission) {
                                        Analytics.logEventWithParam("effect_click", "shake_F,on");
                                    } else {
                                        Analytics.logEventWithParam("effect_click", "shake_F,off");
                                    }
                                }
                                break;
                        }

                        // Only a granted permission sets effectType and leads to the crack
                        // interstitial. A denied tap launches nothing and leaves effectType at its
                        // previous value.
                        if (MainActivity.this.hasOverlayPermission()) {
                            MainActivity.this.effectType = position;
                            showInterstitial(1);
                        }
                    } else {
                        // Electric items need no overlay check. effectType takes the position,
                        // codes 2, 6, 8 and 10 are recorded for positions 0 to 3, and any other
                        // position records nothing but still reaches the interstitial.
                        effectType = position;
                        switch (position) {
                            case 0:
                                recordClick(2);
                                Analytics.logEventWithParam("electric_click", "A");
                                Analytics.logEventWithParam("effect_click", "electric_A");
                                break;
                            case 1:
                                recordClick(6);
                                Analytics.logEventWithParam("electric_click", "B");
                                Analytics.logEventWithParam("effect_click", "electric_B");
                                break;
                            case 2:
                                recordClick(8);
                                Analytics.logEventWithParam("electric_click", "C");
                                Analytics.logEventWithParam("effect_click", "electric_C");
                                break;
                            case 3:
                                recordClick(10);
                                Analytics.logEventWithParam("electric_click", "D");
                                Analytics.logEventWithParam("effect_click", "electric_D");
                                break;
                        }
                        // Type 2 selects the electric placement. launchEffect then runs with
                        // playMode 4 and this effectType once the ad closes.
                        showInterstitial(2);
                    }
                }
            }

            @Override
            public void onItemAction(int position, Object data) {
                // The non-click callbacks in each listener in this class are forwarded unchanged
                // to AdapterListenerDefaults.
                AdapterListenerDefaults.onItemAction(this, position, data);
            }

            @Override
            public void onItemEvent(int position, Object data) {
                AdapterListenerDefaults.onItemEvent(this, position, data);
            }
        });
        // Starts with ids 18 and 19, the two fire items. showPage assigns the same two ids again
        // each time page 3 opens.
        fireAndExitAdapter = new FireAndExitAdapter(this, Arrays.asList(18, 19), new AdapterListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // Data values 0 to 17 are the click codes stored by recordClick, and 18 and 19 are
                // the fire items. Non-Integer data and values outside 0 to 19 fall through both
                // switches and do nothing.
                if (data instanceof Integer) {
                    Integer value = (Integer) data;
                    switch (value) {
                        case 0:
                            Analytics.logEventWithParam("recall_page_click", "touch_D");
                            break;
                        case 1:
                            Analytics.logEventWithParam("recall_page_click", "fire_touch");
                            break;
                        case 2:
                            Analytics.logEventWithParam("recall_page_click", "electric_A");
                            break;
                        case 3:
                            Analytics.logEventWithParam("recall_page_click", "touch_B");
                            break;
                        case 4:
                            Analytics.logEventWithParam("recall_page_click", "fire_blow");
                            break;
                        case 5:
                            Analytics.logEventWithParam("recall_page_click", "touch_C");
                            break;
                        case 6:
                            Analytics.logEventWithParam("recall_page_click", "electric_B");
                            break;
                        case 7:
                            Analytics.logEventWithParam("recall_page_click", "touch_E");
                            break;
                        case 8:
                            Analytics.logEventWithParam("recall_page_click", "electric_C");
                            break;
                        case 9:
                            Analytics.logEventWithParam("recall_page_click", "touch_F");
                            break;
                        case 10:
                            Analytics.logEventWithParam("recall_page_click", "electric_D");
                            break;
                        case 11:
                            Analytics.logEventWithParam("recall_page_click", "shake_D");
                            break;
                        case 12:
                            Analytics.logEventWithParam("recall_page_click", "shake_C");
                            break;
                        case 13:
                            Analytics.logEventWithParam("recall_page_click", "shake_B");
                            break;
                        case 14:
                            Analytics.logEventWithParam("recall_page_click", "shake_E");
                            break;
                        case 15:
                            Analytics.logEventWithParam("recall_page_click", "shake_F");
                            break;
                        case 16:
                            Analytics.logEventWithParam("recall_page_click", "touch_A");
                            break;
                        case 17:
                            Analytics.logEventWithParam("recall_page_click", "shake_A");
                            break;
                        default:
                            break;
                    }

                    // Crack and electric codes reopen page 2 with effectType -1, so launchEffect
                    // only switches the page and the user still has to pick an item. Codes 1 and 4
                    // go to page 3 with playMode -1, which also schedules nothing.
                    switch (value) {
                        case 0:
                        case 3:
                        case 5:
                        case 7:
                        case 9:
                        case 16:
                            requestedPage = 2;
                            playMode = 0;
                            // crackMode is set and the adapter notified before launchEffect shows
                            // page 2, so the list is redrawn for the family just chosen: true for
                            // touch and shake, false for electric.
                            crashScreenAdapter.crackMode = true;
                            crashScreenAdapter.notifyDataSetChanged();
                            effectType = -1;
                            launchEffect();
                            break;
                        case 1:
                        case 4:
                            requestedPage = 3;
                            playMode = -1;
                            effectType = -1;
                            launchEffect();
                            break;
                        case 2:
                        case 6:
                        case 8:
                        case 10:
                            requestedPage = 2;
                            playMode = 4;
                            crashScreenAdapter.crackMode = false;
                            crashScreenAdapter.notifyDataSetChanged();
                            effectType = -1;
                            launchEffect();
                            break;
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 17:
                            requestedPage = 2;
                            playMode = 1;
                            crashScreenAdapter.crackMode = true;
                            crashScreenAdapter.notifyDataSetChanged();
                            effectType = -1;
                            launchEffect();
                            break;
                        // The fire items set their page and mode and then launch directly. They go
                        // through the fire interstitial when TextStyler.adEnabled is true and call
                        // launchEffect at once otherwise.
                        case 18:
                            requestedPage = 3;
                            playMode = 2;
                            effectType = -1;
                            Analytics.logEventWithParam("fire_click", "touch");
                            Analytics.logEventWithParam("effect_click", "fire_touch");
                            recordClick(1);
                            if (TextStyler.adEnabled) {
                                showInterstitial(3);
                            } else {
                                launchEffect();
                            }
                            break;
                        // Same flow as 18 but with playMode 3 and code 4. The analytics events
                        // here are logged after the launch call instead of before it.
                        case 19:
                            requestedPage = 3;
                            playMode = 3;
                            effectType = -1;
                            recordClick(4);

                            if (TextStyler.adEnabled) {
                                showInterstitial(3);
                            } else {
                                launchEffect();
                            }

                            Analytics.logEventWithParam("fire_click", "blow");
                            Analytics.logEventWithParam("effect_click", "fire_blow");
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onItemAction(int position, Object data) {
                AdapterListenerDefaults.onItemAction(this, position, data);
            }

            @Override
            public void onItemEvent(int position, Object data) {
                AdapterListenerDefaults.onItemEvent(this, position, data);
            }
        });

        // Adapters are attached only after both listener objects exist, because the listeners
        // refer to crashScreenAdapter.
        crackList.setAdapter(crashScreenAdapter);
        fireList.setAdapter(fireAndExitAdapter);
        // Positions 0 to 4 pick a page and family and call launchEffect. For each of them
        // effectType is -1 or playMode is -1, so the call only moves to the page. Other positions
        // do nothing.
        chooseAdapter = new ChooseRvAdapter(this, new AdapterListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // Positions 0 and 1 both open the crack list and differ only in playMode, which
                // later chooses between the touch and shake placement and task.
                switch (position) {
                    case 0:
                        requestedPage = 2;
                        playMode = 0;
                        crashScreenAdapter.crackMode = true;
                        crashScreenAdapter.notifyDataSetChanged();
                        effectType = -1;
                        Analytics.logEventWithParam("home_page_click", "crack_touch");
                        launchEffect();
                        break;
                    case 1:
                        requestedPage = 2;
                        playMode = 1;
                        crashScreenAdapter.crackMode = true;
                        crashScreenAdapter.notifyDataSetChanged();
                        effectType = -1;
                        Analytics.logEventWithParam("home_page_click", "crack_shake");
                        launchEffect();
                        break;
                    case 2:
                        requestedPage = 2;
                        playMode = 4;
                        crashScreenAdapter.crackMode = false;
                        crashScreenAdapter.notifyDataSetChanged();
                        effectType = -1;
                        Analytics.logEventWithParam("home_page_click", "electric");
                        launchEffect();
                        break;
                    case 3:
                        requestedPage = 3;
                        playMode = -1;
                        effectType = -1;
                        Analytics.logEventWithParam("home_page_click", "fire");
                        launchEffect();
                        break;
                    case 4:
                        requestedPage = 4;
                        playMode = -1;
                        effectType = -1;
                        Analytics.logEventWithParam("home_page_click", "sound");
                        launchEffect();
                        break;
                }
            }

            @Override
            public void onItemAction(int position, Object data) {
                AdapterListenerDefaults.onItemAction(this, position, data);
            }

            @Override
            public void onItemEvent(int position, Object data) {
                AdapterListenerDefaults.onItemEvent(this, position, data);
            }
        });
        chooseList.setAdapter(chooseAdapter);

        // Each sound tap logs a category name for positions 0 to 11 and opens the detail screen
        // after an interstitial.
        funnySoundAdapter = new FunnySoundRvAdapter(this, new AdapterListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // soundClickable is cleared before the data type check, so even a tap with
                // non-FunnySoundItem data blocks further taps until onResume.
                if (soundClickable) {
                    soundClickable = false;
                    if (data instanceof FunnySoundItem) {
                        switch (position) {
                            case 0:
                                Analytics.logEventWithParam("sound_type_click", "airhorn");
                                break;
                            case 1:
                                Analytics.logEventWithParam("sound_type_click", "fart");
                                break;
                            case 2:
                                Analytics.logEventWithParam("sound_type_click", "hair_clipper");
                                break;
                            case 3:
                                Analytics.logEventWithParam("sound_type_click", "car");
                                break;
                            case 4:
                                Analytics.logEventWithParam("sound_type_click", "breaking");
                                break;
                            case 5:
                                Analytics.logEventWithParam("sound_type_click", "door_bell");
                                break;
                            case 6:
                                Analytics.logEventWithParam("sound_type_click", "gun");
                                break;
                            case 7:
                                Analytics.logEventWithParam("sound_type_click", "taser");
                                break;
                            case 8:
                                Analytics.logEventWithParam("sound_type_click", "animal");
                                break;
                            case 9:
                                Analytics.logEventWithParam("sound_type_click", "police");
                                break;
                            case 10:
                                Analytics.logEventWithParam("sound_type_click", "burp");
                                break;
                            case 11:
                                Analytics.logEventWithParam("sound_type_click", "others");
                                break;
                        }
                        // This interstitial uses an empty placement string, unlike the named
                        // placements used for effects.
                        InterstitialAdManager.getInstance().show(MainActivity.this, "", new AdCloseListener() {
                            @Override
                            public void onAdClosed(boolean isDisplayed) {
                                // The detail screen starts only once the interstitial closes, and
                                // receives the tapped item's count and label as extras.
                                startActivity(new Intent(MainActivity.this, FunnySoundDetailActivity.class).putExtra("funny_sound_count", ((FunnySoundItem) data).count).putExtra("funny_sound_name", ((FunnySoundItem) data).label));
                            }
                        });
                    }
                }
            }

            @Override
            public void onItemAction(int position, Object data) {
                AdapterListenerDefaults.onItemAction(this, position, data);
            }

            @Override
            public void onItemEvent(int position, Object data) {
                AdapterListenerDefaults.onItemEvent(this, position, data);
            }
        });
        funnySoundList.setAdapter(funnySoundAdapter);
        // The start and promotion titles are styled once here. topText is restyled by showPage on
        // every page change.
        TextStyler.style(startText, Color.WHITE, Color.parseColor("#FBE6CE"), getString(R.string.start));

        TextStyler.style(lieDetectorText, Color.WHITE, Color.parseColor("#CEF3FB"), getString(R.string.lie_detector));

        //NavBar Sb获取
        Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // getSize excludes system decorations, while getRealSize covers the whole panel, so their
        // difference is the navigation bar. For example, a real size of 1080x2160 with a window of
        // 1080x2028 gives a bar of 1080x132.
        Point window = new Point();
        display.getSize(window);

        Point realDisplay = new Point();
        display.getRealSize(realDisplay);

        Point navBarSize;
        // A narrower window means the bar sits at the side, so the width is the difference and the
        // height is the window height. Equal sizes give 0x0.
        if (window.x < realDisplay.x) {
            navBarSize = new Point(realDisplay.x - window.x, window.y);
        } else if (window.y < realDisplay.y) {
            navBarSize = new Point(window.x, realDisplay.y - window.y);
        } else {
            navBarSize = new Point();
        }

        // Persisted under nv_width and nv_height on every onCreate, overwriting earlier values.
        PrefsHelper.saveInt(this, "nv_width", navBarSize.x);
        PrefsHelper.saveInt(this, "nv_height", navBarSize.y);


        // Built before the layout check so the accept listener can be given it.
        PolicyHelper policyHelper = new PolicyHelper(this);
        // 首次启动时显示隐私政策页
        LinearLayout policyLayout = findViewById(IdResIds.allPolicy);
        // If the layout has no policy container, the policy page is skipped and the launch prompts
        // run directly.
        boolean showLaunchPolicy = false;
        if (policyLayout != null) {
            policyLayout.setVisibility(View.VISIBLE);
            // launch_first_time defaults to true, so a fresh install shows the policy. It is not
            // cleared in this method.
            if (PrefsHelper.getBoolean(this, "launch_first_time", true)) {
                TextView messageText = findViewById(IdResIds.messageText);
                String terms = getString(StringResIds.policy_terms);
                String policy = getString(StringResIds.policy_policy);
                String message = getString(StringResIds.policy_message, terms, policy);
                // The terms and policy substrings are selected in turn. Each selection gets the
                // same line color, pressed color, style and its own click listener before
                // messageText receives the finished text.
                SpannableHelper spannable = new SpannableHelper(ContextProvider.a, message);
                spannable.select(terms);
                int lineColor = ColorResIds.color_tv_line;
                spannable.textColor(lineColor);
                spannable.pressedColor = ContextCompat.getColor(spannable.context, lineColor);
                spannable.applyStyle();
                spannable.onClick(messageText, new TermsClickListener(this));
                spannable.select(policy);
                spannable.textColor(lineColor);
                spannable.pressedColor = ContextCompat.getColor(spannable.context, lineColor);
                spannable.applyStyle();
                spannable.onClick(messageText, new PolicyClickListener(this));
                messageText.setText(spannable);
                TextView acceptText = findViewById(IdResIds.acceptText);
                acceptText.setOnTouchListener(new ButtonTouchListener());
                // The accept listener is given the policy container and the helper.
                acceptText.setOnClickListener(new PolicyAcceptClickListener(this, policyLayout, policyHelper));
                showLaunchPolicy = true;
            } else {
                policyLayout.setVisibility(View.GONE);
            }
        }

        // handleLaunchPrompts is not called from here while the policy page is showing, so a first
        // launch with the policy gets no entry interstitial or rating dialog from onCreate.
        if (showLaunchPolicy) {
            Analytics.logEvent("policy_page_display");
        } else {
            Analytics.logEvent("main_page_display");

            handleLaunchPrompts();
        }

        // Reads the density through the window manager's default display.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        MainActivity.density = metrics.density;

        // Three identical scans stop any of three effect services still running, so reopening this
        // screen ends an active effect. getRunningServices returns at most 10000 entries and, from
        // API 26, only the caller's own services.
        String className = "";
        boolean serviceRunning = false;
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo serviceInfo : manager.getRunningServices(10000)) {
            className = serviceInfo.service.getClassName();
            if (AcceleroService.class.getName().equals(className)) {
                serviceRunning = true;
                break;
            }
        }
        if (serviceRunning) {
            stopService(new Intent(this, AcceleroService.class));
        }

        // The flag and name are reset before each scan so that one service's result cannot carry
        // over into the next check.
        serviceRunning = false;
        className = "";
        manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo serviceInfo : manager.getRunningServices(10000)) {
            className = serviceInfo.service.getClassName();
            if (BrokenScreenService.class.getName().equals(className)) {
                serviceRunning = true;
                break;
            }
        }
        if (serviceRunning) {
            stopService(new Intent(this, BrokenScreenService.class));
        }

        serviceRunning = false;
        className = "";
        manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo serviceInfo : manager.getRunningServices(10000)) {
            className = serviceInfo.service.getClassName();
            if (SensorService.class.getName().equals(className)) {
                serviceRunning = true;
                break;
            }
        }
        if (serviceRunning) {
            stopService(new Intent(this, SensorService.class));
        }


        // 取消通知使用通知ID
        NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels a different notification id on API 26 and later than on older versions. Each id
        // must match the one the posting code used on that API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nManager.cancel(1001);
        } else {
            nManager.cancel(3322);
        }
        // showPage runs last because it touches the views, adapters and banner containers set up
        // above. currentPage is still -1 here, so the call is never skipped.
        showPage(requestedPage, true);
    }

    /**
     * 首次启动弹插屏，之后弹出评分对话框
     */
    public final void handleLaunchPrompts() {
        // The first run clears firstCreate and may show the entry interstitial. Later runs show
        // the rating dialog once, if online and not yet rated, and otherwise may show the entry
        // interstitial on page 0.
        boolean firstCreate = PrefsHelper.getBoolean(this, "firstCreate", true);
        boolean rated = false;
        // firstCreate is cleared before anything is shown, so the first-run branch runs only once
        // even if this method is called again.
        if (firstCreate) {
            PrefsHelper.saveBoolean(this, "firstCreate", false);
            //初次弹插屏
            if (ConfigManager.getInstance().isEnabled()){
                ConfigManager.getInstance().show(this, "Inter_Enter", null);
            }
        } else {
            if (!this.isFinishing() && !PrefsHelper.getBoolean(this, "has_rated", false)) {
                ConnectivityManager manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
                // networkInfo is assigned inside the condition, so isAvailable is only reached
                // when an active network exists. A null manager counts as offline.
                boolean hasNet = false;
                NetworkInfo networkInfo;
                //有网时才弹评分
                if (manager != null && (networkInfo = manager.getActiveNetworkInfo()) != null && networkInfo.isAvailable()) {
                    hasNet = true;
                }
                if (hasNet) {
                    AlertDialogCompat.AlertDialogBuilder builder = new AlertDialogCompat.AlertDialogBuilder(this);
                    builder.title = this.getText(StringResIds.rate_title);
                    builder.content = getText(StringResIds.rate_content);
                    // Button texts are set only when their resource ids are non-zero. Otherwise
                    // the builder's text field keeps its default.
                    if (StringResIds.rate_thanks != 0) {
                        builder.negativeText = getText(StringResIds.rate_thanks);
                    }
                    builder.autoDismiss = false;
                    if (StringResIds.rate_stars != 0) {
                        builder.positiveText = getText(StringResIds.rate_stars);
                    }
                    // Both rate listeners are created with null for their second argument.
                    builder.onPositive = new RateDialogListener(this, null);
                    builder.onNegative = new RateCancelListener(null);
                    new AlertDialogCompat(builder).show();
                    // has_rated is saved when the dialog is shown, not when the user answers, so
                    // the dialog appears at most once across launches.
                    PrefsHelper.saveBoolean(this, "has_rated", true);
                    rated = true;
                }
            }

            // The entry interstitial is skipped when the rating dialog was just shown or when the
            // app opens on a page other than 0.
            if (!rated && requestedPage == 0 && ConfigManager.getInstance().isEnabled()){
                ConfigManager.getInstance().show(this, "Inter_Enter", null);
            }
        }
    }

    /**
     * 弹出提示信息
     */
    public boolean showRemoveEffectTip(int mode) {
        // Returns true when it opened the tip dialog, telling launchEffect to hold the launch, and
        // false when the opt-out flag is set. The lookup key starts with a space, so it matches
        // only a value saved under exactly that string.
        boolean dontShowRemoveTip = PrefsHelper.getBoolean(this, " dontshow_remove_tip", false);
        if (dontShowRemoveTip) {
            return false;
        } else {
            // Uses the dialog style from resources and inflates the tip layout with no parent.
            Dialog dialog = new Dialog(this, R.style.dialog);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View removeView = inflater.inflate(R.layout.remove_effect_tip, null);
            // The typeface is loaded from assets on every call and applied to the checkbox, the OK
            // text and the tip text.
            Typeface typeface = Typeface.createFromAsset(getAssets(), "dialog_tf.otf");
            ((CheckBox) removeView.findViewById(R.id.remove_ef_cb)).setTypeface(typeface);
            ((CheckBox) removeView.findViewById(R.id.remove_ef_cb)).setOnCheckedChangeListener(new RemoveTipCheckedListener(this));
            ((TextView) removeView.findViewById(R.id.remove_ok)).setTypeface(typeface);
            ((TextView) removeView.findViewById(R.id.remove_tip)).setTypeface(typeface);

            // The OK listener receives the dialog and the mode passed in by launchEffect: 0 for
            // the touch crack variant and 1 for the shake variant.
            removeView.findViewById(R.id.remove_ok).setOnClickListener(new RemoveTipOkListener(this, dialog, mode));

            dialog.setContentView(removeView);
            // setCancelable(false) runs after setCanceledOnTouchOutside(true), and Dialog only
            // closes on an outside touch while cancelable. As a result, neither the back key nor
            // an outside tap dismisses it.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(false);
            dialog.show();
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves up the pages. Pages 2 and 3 go to the chooser (page 1), page 1 goes to the
        // start page, and page 0 finishes. Page 4 reaches the chooser only after an interstitial
        // closes. All moves pass false so no display event is logged.
        if (currentPage == 3) {
            showPage(1, false);
        } else if (currentPage == 0) {
            finish();
        } else if (currentPage == 4) {
            // The move to page 1 happens inside the close callback, so it waits for the ad flow to
            // finish.
            InterstitialAdManager.getInstance().show(this, "", new AdCloseListener() {
                @Override
                public void onAdClosed(boolean isDisplayed) {
                    showPage(1, false);
                }
            });
        } else if (currentPage == 1) {
            showPage(0, false);
        } else {
            showPage(1, false);
        }
    }

    @Override
    public void onClick(View v) {
        // The start button reaches page 1 through launchEffect with playMode -1, which only
        // switches the page and logs the chooser display. The back view reuses onBackPressed.
        switch(v.getId()){
            case R.id.iv_start:
                Analytics.logEventWithParam("main_page_click", "start");
                requestedPage = 1;
                playMode = -1;
                effectType = -1;
                launchEffect();
                break;
            // The promotion views pass fixed package names to PrefsHelper.openStore. Icon and
            // label pairs share a case so that either view works.
            case R.id.iv_promote_lie_detector:
                Analytics.logEventWithParam("main_page_click", "ad_lie");
                PrefsHelper.openStore(this, "com.detector.lie.game.prank");
                break;
            case R.id.iv_main_back:
                onBackPressed();
                break;
            case R.id.iv_snake_icon:
            case R.id.tv_snake:
                PrefsHelper.openStore(this, "com.example.snake.screen");
                break;
            case R.id.iv_p123_icon:
            case R.id.tv_p123:
                PrefsHelper.openStore(this, "com.sticker.sticker");
                break;
            case R.id.iv_clipper_icon:
            case R.id.tv_clipper:
                PrefsHelper.openStore(this, "com.example.hair.clipper");
                break;
        }
    }

    /**
     * 开启传感器服务，并退出自己
     */
    public final void startSensorAndFinish() {
        // From API 26 a plain background service start can be refused, so startForegroundService
        // is used there. The platform then requires the service to call startForeground within a
        // short time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, SensorService.class));
        } else {
            startService(new Intent(this, SensorService.class));
        }

        // The service keeps running after this screen finishes. The next onCreate stops it if it
        // is still running.
        finish();
    }

    /**
     * 切换页面，并显示或隐藏对应的广告
     *
     * @param page 要显示的页面
     */
    public final void showPage(int page, boolean logDisplay) {
        // A request for the page already showing does nothing at all, including the scroll reset
        // and the banner work. launchEffect relies on this when called from the current page.
        if (currentPage == page) {
            return;
        }
        currentPage = page;
        // requestedPage is synced so that the banner callbacks below, which may arrive later,
        // compare against the page actually shown.
        requestedPage = page;
        if (page == 0) {
            // 第一页，隐藏toptip
            topGroup.setVisibility(View.GONE);
        } else {
            // 非第一页，显示toptip
            topGroup.setVisibility(View.VISIBLE);
        }

        //屏幕自动切换到顶部
        scrollView.scrollTo(0, 0);
        // Each case resumes and loads the banner for its page, hides the other ad views, pauses
        // most of the other containers, and then sets the background, title and list visibility.
        switch (currentPage) {
            case 0:
                // For page 0, the main adaptive container is resumed and a load is posted. Every
                // other ad view and container is then hidden and paused.
                if (mainBannerLayout != null) {
                    AdManager.INSTANCE.resume(mainBannerLayout);
                    // Posting defers the load to a later turn of the main thread's queue, after
                    // this method has finished changing visibilities.
                    mainBannerLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            AdManager.INSTANCE.loadBanner(MainActivity.this, mainBannerLayout, AdConfig.ADAPTIVE, "Adaptive_Main", new AdLoadCallback() {
                                @Override
                                public void onLoaded(AdResult<AdView> result) {
                                    // The callback may arrive after the user has moved on. If page
                                    // 0 is still requested the ad is shown; otherwise the ad and
                                    // its container are hidden and the container is paused again.
                                    mainAd = result.value;
                                    if (requestedPage == 0) {
                                        mainAd.setVisibility(View.VISIBLE);
                                        if (mainBannerLayout != null)
                                            mainBannerLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        mainAd.setVisibility(View.GONE);
                                        if (mainBannerLayout != null) {
                                            mainBannerLayout.setVisibility(View.GONE);
                                            AdManager.INSTANCE.pause(mainBannerLayout);
                                        }
                                    }
                                }

                                @Nullable
                                @Override
                                public NativeAdCallback.Options onNativeLoaded(AdResult<List<AdData>> result) {
                                    return null;
                                }

                                // A failed load is ignored, leaving the container as it was.
                                @Override
                                public void onFailed(AdError error) {
                                }
                            });
                        }
                    });
                }
                // Hides the ad views loaded for other pages. Each one is null until its own first
                // load.
                if (homeAd != null) {
                    homeAd.setVisibility(View.GONE);
                }
                if (soundAd != null) {
                    soundAd.setVisibility(View.GONE);
                }
                if (soundBannerLayout != null) {
                    soundBannerLayout.setVisibility(View.GONE);
                    AdManager.INSTANCE.pause(soundBannerLayout);
                }
                if (rectangleBannerLayout != null) {
                    rectangleBannerLayout.setVisibility(View.GONE);
                    AdManager.INSTANCE.pause(rectangleBannerLayout);
                }
                if (electricAd != null) {
                    electricAd.setVisibility(View.GONE);
                }
                if (electricBannerLayout != null) {
                    electricBannerLayout.setVisibility(View.GONE);
                    AdManager.INSTANCE.pause(electricBannerLayout);
                }
                if (crackAd != null) {
                    crackAd.setVisibility(View.GONE);
                }
                if (crackBannerLayout != null) {
                    crackBannerLayout.setVisibility(View.GONE);
                    AdManager.INSTANCE.pause(crackBannerLayout);
                }
                if (fireAd != null) {
                    fireAd.setVisibility(View.GONE);
                }
                if (fireBannerLayout != null) {
                    fireBannerLayout.setVisibility(View.GONE);
                    AdManager.INSTANCE.pause(fireBannerLayout);
                }
                // The start page has its own background. Pages 1 to 4 share a second background.
                rootLayout.setBackgroundResource(R.drawable.shape_1d1817_110f0f);
                topImage.setVisibility(View.VISIBLE);
                startGroup.setVisibility(View.VISIBLE);
                chooseList.setVisibility(View.GONE);
                crackList.setVisibility(View.GONE);
                fireGroup.setVisibility(View.GONE);
                funnySoundList.setVisibility(View.GONE);
                break;

            // For page 1, the main banner is hidden and paused, and a medium-rectangle banner is
            // loaded into the home container. The callback keeps it visible only while page 1 is
            // still requested.
            case 1:
                if (mainAd != null) {
                    mainAd.setVisibility(View.GONE);
                }
                if (mainBannerLayout != null) {
                    mainBannerLayout.setVisibility(View.GONE);
                    AdManager.INSTANCE.pause(mainBannerLayout);
                }
                if (rectangleBannerLayout != null) {
                    AdManager.INSTANCE.resume(rectangleBannerLayout);
                    rectangleBannerLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            AdManager.INSTANCE.loadBannerWithSize(MainActivity.this, rectangleBannerLayout, AdConfig.RECTANGLE, "Rectangle_Home", AdSize.MEDIUM_RECTANGLE, new AdLoadCallback() {
                                @Override
                                public void onLoaded(AdResult<AdView> result) {
                                    homeAd = result.value;
                                    if (requestedPage == 1) {
                                        homeAd.setVisibility(View.VISIBLE);
                                        if (rectangleBannerLayout != null)
                                            rectangleBannerLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        homeAd.setVisibility(View.GONE);
                                        if (rectangleBannerLayout != null) {
                                            rectangleBannerLayout.setVisibility(View.GONE);
                                            AdManager.INSTANCE.pause(rectangleBannerLayout);
                                        }
                                    }
                                }

                                @Nullable
                                @Override
                                public NativeAdCallback.Options onNativeLoaded(AdResult<List<AdData>> result) {
                                    return null;
                                }

                                @Override
                                public void onFailed(AdError error) {
                                }
                            });
                        }
                    });
                }
                if (soundAd != null) {
                    soundAd.setVisibility(View.GONE);
                }
                if (soundBannerLayout != null) {
                    soundBannerLayout.setVisibility(View.GONE);
                    AdManager.INSTANCE.pause(soundBannerLayout);
                }
                if (electricAd != null) {
                    electricAd.setVisibility(View.GONE);
                }
                if (electricBannerLayout != null) {
                    electricBannerLayout.setVisibility(View.GONE);
                    AdManager.INSTANCE.pause(electricBannerLayout);
                }
                if (crackAd != null) {
                    crackAd.setVisibility(View.GONE);
                }
                if (crackBannerLayout != null) {
                    crackBannerLayout.setVisibility(View.GONE);
                    AdManager.INSTANCE.pause(crackBannerLayout);
                }
                if (fireAd != null) {
                    fireAd.setVisibility(View.GONE);
                }
                if (fireBannerLayout != null) {
                    fireBannerLayout.setVisibility(View.GONE);
                    AdManager.INSTANCE.pause(fireBannerLayout);
                }

                rootLayout.setBackgroundResource(R.drawable.shape_14191a_07131a);
                TextStyler.style(topText, Color.WHITE, Color.parseColor("#B1B9BE"), getString(R.string.home));
                topImage.setVisibility(View.GONE);
                startGroup.setVisibility(View.GONE);
                chooseList.setVisibility(View.VISIBLE);
                crackList.setVisibility(View.GONE);
                fireGroup.setVisibility(View.GONE);
                funnySoundList.setVisibility(View.GONE);
                // logDisplay is false for back navigation, so the chooser display event is logged
                // only on forward moves.
                if (logDisplay) {
                    Analytics.logEvent("broken_page_display");
                }
                break;

            // Page 2 serves both families, so the banner and title follow playMode. Electric (4)
            // uses its own container, and any other mode uses the crack container, while the
            // unused one is hidden and paused.
            case 2:
                if (soundAd != null) {
                    soundAd.setVisibility(View.GONE);
                }
                if (soundBannerLayout != null) {
                    soundBannerLayout.setVisibility(View.GONE);
                    AdManager.INSTANCE.pause(soundBannerLayout);
                }
                if (mainAd != null) {
                    mainAd.setVisibility(View.GONE);
                }
                if (mainBannerLayout != null) {
                    mainBannerLayout.setVisibility(View.GONE);
                    AdManager.INSTANCE.pause(mainBannerLayout);
                }
                if (homeAd != null) {
                    homeAd.setVisibility(View.GONE);
                }
                if (rectangleBannerLayout != null) {
                    rectangleBannerLayout.setVisibility(View.GONE);
                    AdManager.INSTANCE.pause(rectangleBannerLayout);
                }
                if (fireAd != null) {
                    fireAd.setVisibility(View.GONE);
                }
                if (fireBannerLayout != null) {
                    fireBannerLayout.setVisibility(View.GONE);
                    AdManager.INSTANCE.pause(fireBannerLayout);
                }
                rootLayout.setBackgroundResource(R.drawable.shape_14191a_07131a);
                if (playMode == 4) {
                    if (electricBannerLayout != null) {
                        AdManager.INSTANCE.resume(electricBannerLayout);
                        electricBannerLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                AdManager.INSTANCE.loadBanner(MainActivity.this, electricBannerLayout, AdConfig.ADAPTIVE, "Adaptive_Electric", new AdLoadCallback() {
                                    @Override
                                    public void onLoaded(AdResult<AdView> result) {
                                        electricAd = result.value;
                                        // Both page and mode are checked, because page 2 can be
                                        // showing with a different family by the time the ad
                                        // arrives.
                                        if (requestedPage == 2 && playMode == 4) {
                                            electricAd.setVisibility(View.VISIBLE);
                                            if (electricBannerLayout != null)
                                                electricBannerLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            electricAd.setVisibility(View.GONE);
                                            if (electricBannerLayout != null) {
                                                electricBannerLayout.setVisibility(View.GONE);
                                                AdManager.INSTANCE.pause(electricBannerLayout);
                                            }
                                        }
                                    }

                                    @Nullable
                                    @Override
                                    public NativeAdCallback.Options onNativeLoaded(AdResult<List<AdData>> result) {
                                        return null;
                                    }

                                    @Override
                                    public void onFailed(AdError error) {
                                    }
                                });
                            }
                        });
                    }
                    if (crackAd != null) {
                        crackAd.setVisibility(View.GONE);
                    }
                    if (crackBannerLayout != null) {
                        crackBannerLayout.setVisibility(View.GONE);
                        AdManager.INSTANCE.pause(crackBannerLayout);
                    }
                    TextStyler.style(topText, Color.WHITE, Color.parseColor("#B1B9BE"), getString(R.string.electric));
                } else {
                    if (electricAd != null) {
                        electricAd.setVisibility(View.GONE);
                    }
                    if (electricBannerLayout != null) {
                        electricBannerLayout.setVisibility(View.GONE);
                        AdManager.INSTANCE.pause(electricBannerLayout);
                    }
                    // The crack banner is resumed and loaded for every mode other than 4,
                    // including -1.
                    if (crackBannerLayout != null) {
                        AdManager.INSTANCE.resume(crackBannerLayout);
                        crackBannerLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                AdManager.INSTANCE.loadBanner(MainActivity.this, crackBannerLayout, AdConfig.ADAPTIVE, "Adaptive_Crack", new AdLoadCallback() {
                                    @Override
                                    public void onLoaded(AdResult<AdView> result) {
                                        crackAd = result.value;
                                        // The same check as for the electric banner, inverted: the
                                        // ad is kept only while page 2 is showing a non-electric
                                        // mode.
                                        if (requestedPage == 2 && playMode != 4) {
                                            crackAd.setVisibility(View.VISIBLE);
                                            if (crackBannerLayout != null)
                                                crackBannerLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            crackAd.setVisibility(View.GONE);
                                            if (crackBannerLayout != null) {
                                                crackBannerLayout.setVisibility(View.GONE);
                                                AdManager.INSTANCE.pause(crackBannerLayout);
                                            }
                                        }
                                    }

                                    @Nullable
                                    @Override
                                    public NativeAdCallback.Options onNativeLoaded(AdResult<List<AdData>> result) {
                                        return null;
                                    }

                                    @Override
                                    public void onFailed(AdError error) {
                                    }
                                });
                            }
                        });
                    }
                    TextStyler.style(topText, Color.WHITE, Color.parseColor("#B1B9BE"), getString(R.string.crack_effect));
                }
                topImage.setVisibility(View.GONE);
                startGroup.setVisibility(View.GONE);
                chooseList.setVisibility(View.GONE);
                crackList.setVisibility(View.VISIBLE);
                fireGroup.setVisibility(View.GONE);
                funnySoundList.setVisibility(View.GONE);
                break;

            // For page 3, every other banner is hidden and paused, and a medium-rectangle ad is
            // loaded into the fire container and kept only while page 3 is requested.
            case 3:
                if (mainAd != null) {
                    mainAd.setVisibility(View.GONE);
                }
                if (mainBannerLayout != null) {
                    mainBannerLayout.setVisibility(View.GONE);
                    AdManager.INSTANCE.pause(mainBannerLayout);
                }
                if (homeAd != null) {
                    homeAd.setVisibility(View.GONE);
                }
                if (rectangleBannerLayout != null) {
                    rectangleBannerLayout.setVisibility(View.GONE);
                    AdManager.INSTANCE.pause(rectangleBannerLayout);
                }
                if (soundAd != null) {
                    soundAd.setVisibility(View.GONE);
                }
                if (soundBannerLayout != null) {
                    soundBannerLayout.setVisibility(View.GONE);
                    AdManager.INSTANCE.pause(soundBannerLayout);
                }
                if (electricAd != null) {
                    electricAd.setVisibility(View.GONE);
                }
                if (electricBannerLayout != null) {
                    electricBannerLayout.setVisibility(View.GONE);
                    AdManager.INSTANCE.pause(electricBannerLayout);
                }
                if (crackAd != null) {
                    crackAd.setVisibility(View.GONE);
                }
                if (crackBannerLayout != null) {
                    crackBannerLayout.setVisibility(View.GONE);
                    AdManager.INSTANCE.pause(crackBannerLayout);
                }

                if (fireBannerLayout != null) {
                    AdManager.INSTANCE.resume(fireBannerLayout);
                    fireBannerLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            AdManager.INSTANCE.loadBannerWithSize(MainActivity.this, fireBannerLayout, AdConfig.RECTANGLE, "Rectangle_Fire", AdSize.MEDIUM_RECTANGLE, new AdLoadCallback() {
                                @Override
                                public void onLoaded(AdResult<AdView> result) {
                                    fireAd = result.value;
                                    if (requestedPage == 3) {
                                        fireAd.setVisibility(View.VISIBLE);
                                        if (fireBannerLayout != null)
                                            fireBannerLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        fireAd.setVisibility(View.GONE);
                                        if (fireBannerLayout != null) {
                                            fireBannerLayout.setVisibility(View.GONE);
                                            AdManager.INSTANCE.pause(fireBannerLayout);
                                        }
                                    }
                                }

                                @Nullable
                                @Override
                                public NativeAdCallback.Options onNativeLoaded(AdResult<List<AdData>> result) {
                                    return null;
                                }

                                @Override
                                public void onFailed(AdError error) {
                                }
                            });
                        }
                    });
                }

                rootLayout.setBackgroundResource(R.drawable.shape_14191a_07131a);
                TextStyler.style(topText, Color.WHITE, Color.parseColor("#B1B9BE"), getString(R.string.fire_screen));
                // The fire list is reset to the two fire items each time page 3 opens, and the
                // adapter is notified so the list redraws.
                fireAndExitAdapter.ids = Arrays.asList(18, 19);
                fireAndExitAdapter.notifyDataSetChanged();
                topImage.setVisibility(View.GONE);
                startGroup.setVisibility(View.GONE);
                chooseList.setVisibility(View.GONE);
                crackList.setVisibility(View.GONE);
                fireGroup.setVisibility(View.VISIBLE);
                funnySoundList.setVisibility(View.GONE);
                break;

            // Page 4 hides the main and home banners and loads the adaptive sound banner. The
            // electric, crack and fire cases only hide their ad views.
            case 4:
                if (mainAd != null) {
                    mainAd.setVisibility(View.GONE);
                }

                // The sound container is made visible before its load rather than in onLoaded. The
                // callback still hides and pauses it if page 4 is no longer requested.
                if (soundBannerLayout != null) {
                    soundBannerLayout.setVisibility(View.VISIBLE);
                    AdManager.INSTANCE.resume(soundBannerLayout);
                    soundBannerLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            AdManager.INSTANCE.loadBanner(MainActivity.this, soundBannerLayout, AdConfig.ADAPTIVE, "Adaptive_Sound", new AdLoadCallback() {
                                @Override
                                public void onLoaded(AdResult<AdView> result) {
                                    soundAd = result.value;
                                    if (requestedPage == 4) {
                                        soundAd.setVisibility(View.VISIBLE);
                                        if (soundBannerLayout != null)
                                            soundBannerLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        soundAd.setVisibility(View.GONE);
                                        if (soundBannerLayout != null) {
                                            soundBannerLayout.setVisibility(View.GONE);
                                            AdManager.INSTANCE.pause(soundBannerLayout);
                                        }
                                    }
                                }

                                @Nullable
                                @Override
                                public NativeAdCallback.Options onNativeLoaded(AdResult<List<AdData>> result) {
                                    return null;
                                }

                                @Override
                                public void onFailed(AdError error) {
                                }
                            });
                        }
                    });
                }
                if (homeAd != null) {
                    homeAd.setVisibility(View.GONE);
                }
                if (rectangleBannerLayout != null) {
                    rectangleBannerLayout.setVisibility(View.GONE);
                    AdManager.INSTANCE.pause(rectangleBannerLayout);
                }
                if (electricAd != null) {
                    electricAd.setVisibility(View.GONE);
                }
                if (crackAd != null) {
                    crackAd.setVisibility(View.GONE);
                }
                if (fireAd != null) {
                    fireAd.setVisibility(View.GONE);
                }


                rootLayout.setBackgroundResource(R.drawable.shape_14191a_07131a);
                TextStyler.style(topText, Color.WHITE, Color.parseColor("#B1B9BE"), getString(R.string.funny_sounds));
                topImage.setVisibility(View.GONE);
                startGroup.setVisibility(View.GONE);
                chooseList.setVisibility(View.GONE);
                crackList.setVisibility(View.GONE);
                fireGroup.setVisibility(View.GONE);
                funnySoundList.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the flag is set, the settings-done event is logged only if overlay permission is
        // now granted. Below API 23 this always counts as granted.
        if (awaitingOverlaySettings) {
            boolean effectPermission = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                effectPermission = false;
            }
            if (effectPermission) {
                //设置显示弹窗权限
                Analytics.logEventWithParam("draw_over_popup_clicke", "setting_done");
            }
        }
        awaitingOverlaySettings = false;
        // Re-enables sound taps on every resume, for example after returning from the sound detail
        // screen.
        soundClickable = true;
        // Each container is resumed only if it is visible, so banners hidden by showPage stay
        // paused after the lifecycle resume.
        if (soundBannerLayout != null) {
            if (soundBannerLayout.getVisibility() == View.VISIBLE) {
                AdManager.INSTANCE.resume(soundBannerLayout);
            } else {
                AdManager.INSTANCE.pause(soundBannerLayout);
            }
        }
        if (mainBannerLayout != null) {
            if (mainBannerLayout.getVisibility() == View.VISIBLE) {
                AdManager.INSTANCE.resume(mainBannerLayout);
            } else {
                AdManager.INSTANCE.pause(mainBannerLayout);
            }
        }
        if (rectangleBannerLayout != null) {
            if (rectangleBannerLayout.getVisibility() == View.VISIBLE) {
                AdManager.INSTANCE.resume(rectangleBannerLayout);
            } else {
                AdManager.INSTANCE.pause(rectangleBannerLayout);
            }
        }
        if (fireBannerLayout != null) {
            if (fireBannerLayout.getVisibility() == View.VISIBLE) {
                AdManager.INSTANCE.resume(fireBannerLayout);
            } else {
                AdManager.INSTANCE.pause(fireBannerLayout);
            }
        }
        if (crackBannerLayout != null) {
            if (crackBannerLayout.getVisibility() == View.VISIBLE) {
                AdManager.INSTANCE.resume(crackBannerLayout);
            } else {
                AdManager.INSTANCE.pause(crackBannerLayout);
            }
        }
        if (electricBannerLayout != null) {
            if (electricBannerLayout.getVisibility() == View.VISIBLE) {
                AdManager.INSTANCE.resume(electricBannerLayout);
            } else {
                AdManager.INSTANCE.pause(electricBannerLayout);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // All six containers are paused regardless of visibility, and onResume resumes only the
        // visible ones.
        AdManager.INSTANCE.pause(fireBannerLayout);
        AdManager.INSTANCE.pause(rectangleBannerLayout);
        AdManager.INSTANCE.pause(crackBannerLayout);
        AdManager.INSTANCE.pause(electricBannerLayout);
        AdManager.INSTANCE.pause(mainBannerLayout);
        AdManager.INSTANCE.pause(soundBannerLayout);
    }


    @Override
    public void onDestroy() {
        // The six containers are handed to AdManager.destroy before the superclass teardown.
        AdManager.INSTANCE.destroy(fireBannerLayout);
        AdManager.INSTANCE.destroy(rectangleBannerLayout);
        AdManager.INSTANCE.destroy(crackBannerLayout);
        AdManager.INSTANCE.destroy(electricBannerLayout);
        AdManager.INSTANCE.destroy(mainBannerLayout);
        AdManager.INSTANCE.destroy(soundBannerLayout);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The top edge of the visible frame is taken as the status bar height in pixels; it is 0
        // when nothing covers the top. It is saved again on every focus change, gained or lost.
        Rect outRect = new Rect();
        MainActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        PrefsHelper.saveInt(this, "statusbar_height", outRect.top);
    }
}
