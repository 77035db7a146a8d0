/*
 * Shows one sound category as a list and plays its clips from the app's assets, with a
 * hold-to-loop gesture, a loop toggle, a delay timer and a volume slider tied to the music stream.
 * The category and clip count come from the launching intent; playSound turns the category and a
 * list position into an asset path and replaces the shared MediaPlayer. The list adapter learns of
 * play state through notifyItemChanged payloads: true when a row starts, false when it stops, and
 * a number for each countdown second. A Handler reposts the countdown runnable once per second,
 * onPause halts sound and countdown, and onResume restarts a countdown that still had seconds
 * left.
 */
package com.garbenex.night.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.talroria.screen.prank.bfun.R;
import com.google.android.gms.ads.AdSize;
import com.garbenex.night.AdConfig;
import com.garbenex.night.AdManager;
import com.garbenex.night.Analytics;
import com.garbenex.night.MediaCompletionListener;
import com.garbenex.night.MediaPreparedListener;
import com.garbenex.night.PopupDismissListener;
import com.garbenex.night.PopupTouchInterceptor;
import com.garbenex.night.TextStyler;
import com.garbenex.night.TimeSelectionListener;
import com.garbenex.night.AdapterListener;
import com.garbenex.night.adapter.FunnySoundDetailRvAdapter;
import com.garbenex.night.adapter.TimeRvAdapter;
import com.garbenex.night.view.FunnySoundView;

import java.io.FileDescriptor;
import java.util.ArrayList;

public class FunnySoundDetailActivity extends Activity {

    public RecyclerView soundList;
    public FunnySoundDetailRvAdapter soundAdapter;
    public ImageView loopButton, backButton, loopSelectIcon, timerButton, downIcon;
    public TextView timerText, loopText, topText, timerStatusText;
    public LinearLayout bannerAdContainer;
    public String category;
    public int soundCount;
    /**
     * Fetched on first use by the volume helpers, so it is not null once any of them has run.
     */
    public AudioManager audioManager;
    public FunnySoundView volumeView;
    /**
     * playSound replaces this player and releasePlayer clears it, so starting a clip replaces the
     * previous one.
     */
    public MediaPlayer mediaPlayer;

    /**
     * holding is true between a long press and its release; wasPaused lets onResume act only after
     * a pause; useClickLogged limits the first-use analytics event to once per activity instance.
     */
    public boolean holding, soundUsed, useClickLogged, wasPaused;
    public PopupWindow popupWindow;
    public TimeRvAdapter timeAdapter;
    /**
     * timer is the chosen delay in one-second ticks, with 0 meaning play at once; selectedPosition
     * is the row playing or counting down; countdownSeconds is the seconds left and ends at -1
     * after a countdown finishes.
     */
    public int timer, selectedPosition, countdownSeconds;
    public ArrayList<Integer> selectedIndexList;
    public Handler handler;

    // Counts down once per second, then plays the selected sound
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Clearing pending posts first keeps a single tick queued even when onItemClick or
            // onResume also posted the runnable.
            handler.removeCallbacks(runnable);
            countdownSeconds--;
            // Example with timer 3: ticks report 3, 2 and 1, and the fourth tick drops the count
            // to -1 and plays; the first tick runs at once, so the sound starts about three
            // seconds after the tap.
            if(countdownSeconds < 0) {
                soundAdapter.notifyItemChanged(selectedPosition, true);
                // The delay is one-shot: after it fires, taps play at once until a new delay is
                // picked.
                timer = 0;
                timerStatusText.setText("OFF");
                playSound(FunnySoundDetailActivity.this, FunnySoundDetailActivity.this, selectedPosition, false);
                return;
            }

            // The payload is the count before this tick's decrement, so the row shows 3, 2, 1
            // rather than 2, 1, 0.
            soundAdapter.notifyItemChanged(selectedPosition, countdownSeconds + 1);
            handler.postDelayed(runnable, 1000);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funny_sound_detail);

        selectedIndexList = new ArrayList<>();
        soundUsed = false;
        useClickLogged = false;
        wasPaused = false;
        timer = 0;
        handler = new Handler();
        // No item is selected, and stopSound resets to this.
        selectedPosition = RecyclerView.NO_POSITION;
        countdownSeconds = 0;

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        // Registered here and unregistered in onDestroy; the receiver moves the slider when the
        // system volume changes.
        registerReceiver(volumeReceiver, filter);

        soundCount = getIntent().getIntExtra("funny_sound_count", 0);
        category = getIntent().getStringExtra("funny_sound_name");

        downIcon = findViewById(R.id.iv_down);
        bannerAdContainer = findViewById(R.id.ll_banner_ad);
        backButton = findViewById(R.id.iv_main_back);
        topText = findViewById(R.id.tv_top_text);
        timerText = findViewById(R.id.tv_fart);
        loopText = findViewById(R.id.tv_loop);
        loopButton = findViewById(R.id.iv_loop);
        timerButton = findViewById(R.id.iv_fart);
        timerStatusText = findViewById(R.id.tv_fart_detail);
        loopSelectIcon = findViewById(R.id.iv_loop_select);
        volumeView = findViewById(R.id.funny_sound_view);

        // The slider works in percent: with a maximum of 15 and a current volume of 5 it starts at
        // about 33.3.
        volumeView.setProgress(getCurrentVolume(this) * 1.0f / getMaxVolume(this) * 100);
        // Moving the slider sets the music stream volume through setVolume.
        volumeView.setListener(progress -> setVolume(FunnySoundDetailActivity.this, FunnySoundDetailActivity.this, progress));

        // category must be both a string resource name and a folder under sound/ in the assets,
        // since playSound builds paths from it.
        TextStyler.setGradientText(topText, Color.WHITE, Color.parseColor("#B1B9BE"), getString(getResources().getIdentifier(category, "string", this.getPackageName())));
        TextStyler.setGradientText(timerText, Color.WHITE, Color.parseColor("#B1B9BE"), getString(R.string.Timer));
        TextStyler.setGradientText(loopText, Color.WHITE, Color.parseColor("#B1B9BE"), getString(R.string.loop));

        AdManager.INSTANCE.loadBannerWithSize(this, bannerAdContainer, AdConfig.RECTANGLE, "Rectangle_Sound", AdSize.MEDIUM_RECTANGLE, null);

        soundList = findViewById(R.id.rv_sound_list);
        soundAdapter = new FunnySoundDetailRvAdapter(this, new AdapterListener() {
            // Plays the sound looped while the item is held
            @Override
            public void onItemLongClick(int position, Object model) {
                // A long press is accepted while something plays or when no countdown is pending;
                // during a countdown with nothing playing it is ignored.
                if (isMediaPlaying(FunnySoundDetailActivity.this) || countdownSeconds <= 0) {
                    stopSound();
                    // holding stays set while the row is held, and the loop button and
                    // onItemRelease both check it.
                    holding = true;
                    selectedPosition = position;
                    soundAdapter.selectItem(selectedPosition);
                    soundAdapter.notifyItemChanged(selectedPosition, true);
                    playSound(FunnySoundDetailActivity.this, FunnySoundDetailActivity.this, position, true);
                }
            }

            // Restores the loop setting once the hold ends
            @Override
            public void onItemRelease(int position, Object model) {
                if (holding) {
                    holding = false;
                    if (mediaPlayer != null) {
                        // playSound forced looping for the hold, so on release the loop state goes
                        // back to the toggle.
                        mediaPlayer.setLooping(loopButton.isSelected());
                    }
                }
            }

            @Override
            public void onItemClick(int position, Object model) {
                // Taps during a pending countdown are ignored, and a tap while a clip plays only
                // stops it, so starting another row takes a second tap.
                if (isMediaPlaying(FunnySoundDetailActivity.this) || countdownSeconds <= 0) {
                    if (isMediaPlaying(FunnySoundDetailActivity.this)) {
                        stopSound();
                    } else {
                        stopSound();
                        if(!useClickLogged) {
                            Analytics.logEvent("sound_use_click", "sound");
                            useClickLogged = true;
                        }
                        soundAdapter.selectItem(position);
                        selectedPosition = position;
                        // With a delay set, the row is selected now and the runnable plays it when
                        // the count runs out; otherwise it plays at once.
                        if(timer != 0) {
                            countdownSeconds = timer;
                            handler.post(runnable);
                        } else {
                            soundAdapter.notifyItemChanged(position, true);
                            playSound(FunnySoundDetailActivity.this, FunnySoundDetailActivity.this, position, false);
                        }

                    }
                }
            }
        });

        soundAdapter.category = category;
        // The adapter needs one FALSE entry per clip before it is attached; a count of 0 leaves
        // the list empty.
        soundAdapter.selected.clear();
        for (int i = 0; i < soundCount; i++) {
            soundAdapter.selected.add(Boolean.FALSE);
        }
        soundAdapter.notifyDataSetChanged();
        soundList.setAdapter(soundAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loopButton.setSelected(!loopButton.isSelected());

                if (loopButton.isSelected()) {
                    Analytics.logEvent("sound_use_click", "loop_on");
                    loopSelectIcon.setVisibility(View.VISIBLE);
                } else {
                    // Turning loop off stops the current clip, except during a hold, where looping
                    // stays on until release.
                    if(!holding) {
                        stopSound();
                    }
                    Analytics.logEvent("sound_use_click", "loop_off");
                    loopSelectIcon.setVisibility(View.GONE);
                }


                // During a hold the player keeps its forced loop; onItemRelease applies the toggle
                // later.
                if (!holding && mediaPlayer != null) {
                    mediaPlayer.setLooping(loopButton.isSelected());
                }
            }
        });

        timerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                downIcon.setSelected(true);

                View view = LayoutInflater.from(FunnySoundDetailActivity.this).inflate(R.layout.layout_time, null, false);

                RecyclerView timeRv = view.findViewById(R.id.rv_time_list);
                // The time list opens with the current delay marked, so reopening the popup shows
                // the active choice.
                timeAdapter = new TimeRvAdapter(FunnySoundDetailActivity.this, 0, new TimeSelectionListener(FunnySoundDetailActivity.this));
                timeAdapter.selectedTime = timer;
                timeRv.setAdapter(timeAdapter);

                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setTouchable(true);
                popupWindow.setTouchInterceptor(new PopupTouchInterceptor(FunnySoundDetailActivity.this));
                popupWindow.setOnDismissListener(new PopupDismissListener(FunnySoundDetailActivity.this));
                popupWindow.showAsDropDown(v, 10, 10);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(volumeReceiver);
    }

    public BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the volume action is registered in onCreate, so this is the one case that
            // arrives.
            switch (intent.getAction()) {
                case "android.media.VOLUME_CHANGED_ACTION":
                    // Guards against a broadcast arriving before the slider is looked up in
                    // onCreate.
                    if (volumeView != null) {
                        float percentage = (getCurrentVolume(FunnySoundDetailActivity.this) * 1.0f / getMaxVolume(FunnySoundDetailActivity.this)) * 100;
                        volumeView.setProgress(percentage);
                    }
                    break;
            }

        }
    };

    @Override
    public void onPause() {
        super.onPause();
        if(bannerAdContainer != null) {
            AdManager.INSTANCE.pause(bannerAdContainer);
        }
        // Marks the pause so onResume knows whether a countdown needs restarting.
        wasPaused = true;

        // Sound stops on pause, and removing the callbacks freezes the countdown while
        // countdownSeconds keeps the seconds left.
        stopSound();

        handler.removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(bannerAdContainer != null) {
            AdManager.INSTANCE.resume(bannerAdContainer);
        }
        if(wasPaused) {
            wasPaused = false;
            // A countdown with seconds left carries on for the same row; nothing was playing, so
            // stopSound left selectedPosition in place.
            if(countdownSeconds > 0) {
                handler.post(runnable);
            }
        }
    }

    public static void setVolume(FunnySoundDetailActivity activity, Context context, int progress) {
        if (activity.audioManager == null) {
            activity.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        // Example: progress 50 with a maximum of 15 gives 7, since the cast truncates 7.5.
        int volume = (int) (progress / 100.0f * activity.getMaxVolume(activity));
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 128);
    }

    /**
     * Shares the audioManager field with the other volume helpers and sets it if it is still null.
     */
    public final int getMaxVolume(Context context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public final int getCurrentVolume(Context context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Reports false when there is no player, so callers need no null check.
     */
    public static boolean isMediaPlaying(FunnySoundDetailActivity activity) {
        boolean playing = false;
        if (activity.mediaPlayer != null) {
            playing = activity.mediaPlayer.isPlaying();
        }
        return playing;
    }

    /**
     * Acts only while a clip plays, so after a clip ends on its own selectedPosition stays set;
     * otherwise the row gets a false payload and the selection is cleared.
     */
    public final void stopSound() {
        if (isMediaPlaying(this)) {
            releasePlayer();
            soundAdapter.notifyItemChanged(selectedPosition, false);
            selectedPosition = RecyclerView.NO_POSITION;
        }
    }

    /**
     * Stops and releases the player only while it is playing; the field is cleared in every case,
     * so later calls see no player.
     */
    public final void releasePlayer(){
        if (this.mediaPlayer != null) {
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
                this.mediaPlayer.stop();
                this.mediaPlayer.release();
            }
        }
        this.mediaPlayer = null;
    }

    /**
     * forceLoop makes a held row loop whatever the toggle says; other plays follow the loop
     * toggle.
     */
    public static void playSound(FunnySoundDetailActivity activity, Context context, int position, boolean forceLoop) {
        // Every step sits in one try, and any exception, such as a missing asset, is caught and
        // ignored, so the tap just plays nothing.
        try {
            // Releasing first means a new clip cuts off whatever was playing.
            activity.releasePlayer();
            String filePath = "";
            switch (activity.category) {
                case "police":
                case "burp":
                case "car_horn":
                case "breaking":
                case "door_bell":
                case "gun":
                case "taser":
                case "air_horn":
                case "hair_clipper":
                case "fart":
                    // Numbered clips are one-based: category gun at position 2 maps to
                    // sound/gun/gun_3.mp3.
                    filePath = "sound/" + activity.category + "/" + activity.category + "_" + (position + 1) + ".mp3";
                    break;
                // These categories use named files, and each position maps to one file in list
                // order.
                case "animal":
                    if (position == 0) {
                        filePath = "sound/" + activity.category + "/dog.mp3";
                    } else if (position == 1) {
                        filePath = "sound/" + activity.category + "/cat.mp3";
                    } else if (position == 2) {
                        filePath = "sound/" + activity.category + "/bee.mp3";
                    } else if (position == 3) {
                        filePath = "sound/" + activity.category + "/chicken.mp3";
                    } else if (position == 4) {
                        filePath = "sound/" + activity.category + "/duck.mp3";
                    } else if (position == 5) {
                        filePath = "sound/" + activity.category + "/bear.mp3";
                    } else if (position == 6) {
                        filePath = "sound/" + activity.category + "/crocodile.mp3";
                    } else if (position == 7) {
                        filePath = "sound/" + activity.category + "/mosquito.mp3";
                    } else if (position == 8) {
                        filePath = "sound/" + activity.category + "/sheep.mp3";
                    }
                    break;
                case "others":
                    if (position == 0) {
                        filePath = "sound/" + activity.category + "/horror.mp3";
                    } else if (position == 1) {
                        filePath = "sound/" + activity.category + "/cough.mp3";
                    } else if (position == 2) {
                        filePath = "sound/" + activity.category + "/sneeze.mp3";
                    } else if (position == 3) {
                        filePath = "sound/" + activity.category + "/clapping.mp3";
                    } else if (position == 4) {
                        filePath = "sound/" + activity.category + "/laughing.mp3";
                    } else if (position == 5) {
                        filePath = "sound/" + activity.category + "/boom.mp3";
                    }
                    break;
            }
            AssetFileDescriptor afd = context.getAssets().openFd(filePath);
            FileDescriptor fd = afd.getFileDescriptor();

            activity.mediaPlayer = new MediaPlayer();
            activity.mediaPlayer.setDataSource(fd, afd.getStartOffset(), afd.getLength());
            // MediaPlayer lets the caller close the descriptor as soon as setDataSource returns,
            // so it is closed here.
            afd.close();

            if(forceLoop) {
                activity.mediaPlayer.setLooping(true);
            } else {
                activity.mediaPlayer.setLooping(activity.loopButton.isSelected());
            }

            // prepare runs synchronously, so the player is ready by the time start is called
            // below.
            activity.mediaPlayer.prepare();
            activity.mediaPlayer.seekTo(0);
            activity.mediaPlayer.setOnPreparedListener(new MediaPreparedListener(activity));
            activity.mediaPlayer.setOnCompletionListener(new MediaCompletionListener(activity));
            if (activity.mediaPlayer != null) {
                if (!activity.mediaPlayer.isPlaying()) {
                    activity.mediaPlayer.start();
                }
            }

        } catch (Exception e) {
        }
    }

}
