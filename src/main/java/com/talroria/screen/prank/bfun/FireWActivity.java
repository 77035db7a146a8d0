/*
 * onCreate starts the intro blink, reads the timeout and flame settings in initConfig, prepares
 * the sound, attaches the touch listener to fireLayout, and then adds a full-size WindFireView and
 * starts a WindThread. frameCounter and soundLevel are public statics that are reset on each
 * creation. Flame lifetime, the endless-mode ring and the sound follow the same rules as in
 * FireTActivity, but flame size comes from MainActivity.density. onPause shuts down the wind
 * thread, releases the player, opens MainActivity and finishes.
 */
package com.talroria.screen.prank.bfun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garbenex.night.FireSettings;
import com.garbenex.night.WindThread;
import com.garbenex.night.view.WindFireView;
import com.garbenex.night.ui.MainActivity;

import java.util.ArrayList;

/**
 * Same touch-driven flames as FireTActivity, plus a WindFireView layer run by WindThread and a
 * short blinking intro image that hides itself.
 */
public class FireWActivity extends Activity {

    /**
     * Flame lifetime in milliseconds, or -1 for endless mode, where a flame stays until its ring
     * slot is reused.
     */
    private int duration;
    private boolean soundEnabled;
    private int flameCount;
    /**
     * Ring of flameCount slots used only in endless mode, with flameCursor marking the next slot
     * to overwrite.
     */
    private ArrayList<ImageView> flames;
    RelativeLayout fireLayout;
    private int flameCursor;
    private int durationIndex;
    private MediaPlayer player;
    private FireSettings config;
    /**
     * Live timed flames. The sound is stopped when this count drops back to 0.
     */
    int activeFlames;
    private WindFireView windView;
    /**
     * Counts intro blink steps. Being static, it is shared by all instances and reset in each
     * onCreate.
     */
    public static int frameCounter;
    public static float soundLevel;
    private WindThread windThread;
    /**
     * Main-thread handler that runs the intro blink by posting delayed messages to itself.
     */
    private Handler frameHandler;
    private ImageView showView;

    private OnErrorListener errorListener = new OnErrorListener() {
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false makes MediaPlayer also call the completion listener, and stopSound
            // then finds player already null and does nothing.
            stopSound();
            return false;
        }
    };

    private OnCompletionListener completionListener = new OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            stopSound();
        }
    };

    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The coordinates are relative to fireLayout and become the flame's anchor in
            // createFlame.
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (duration != -1) {
                    activeFlames++;
                    final ImageView flame = createFlame(x, y);
                    // Removes this flame after duration ms. With index 0 that is 3 seconds, and
                    // each touch gets its own timer.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ((AnimationDrawable) flame.getBackground()).stop();
                            flame.setVisibility(View.INVISIBLE);
                            fireLayout.removeView(flame);
                            activeFlames--;
                            // Only the removal that brings the count to zero stops the sound.
                            if (activeFlames == 0) {
                                stopSound();
                            }
                        }
                    }, duration);
                    resumeSound();
                } else {
                    ImageView flame = createFlame(x, y);
                    // Once the ring has wrapped, the slot at the cursor holds the oldest flame,
                    // and it is removed before the new one replaces it.
                    if(flames.get(flameCursor) != null) {
                        ImageView thisFlame = flames.get(flameCursor);
                        ((AnimationDrawable) thisFlame.getBackground()).stop();
                        thisFlame.setVisibility(View.INVISIBLE);
                        fireLayout.removeView(thisFlame);
                    }
                    flames.remove(flameCursor);
                    flames.add(flameCursor, flame);
                    flameCursor++;
                    // With flameCount 5, the sixth flame goes back into slot 0.
                    if(flameCursor >= flameCount) {
                        flameCursor = 0;
                    }
                    resumeSound();
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Dragging takes the same path as touch-down and adds one flame per move event.
                if (duration != -1) {
                    activeFlames++;
                    final ImageView flame = createFlame(x, y);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ((AnimationDrawable) flame.getBackground()).stop();
                            flame.setVisibility(View.INVISIBLE);
                            fireLayout.removeView(flame);
                            activeFlames--;
                            if (activeFlames == 0) {
                                stopSound();
                            }
                        }
                    }, duration);
                    resumeSound();
                } else {
                    ImageView flame = createFlame(x, y);
                    if(flames.get(flameCursor) != null) {
                        ImageView thisFlame = flames.get(flameCursor);
                        ((AnimationDrawable) thisFlame.getBackground()).stop();
                        thisFlame.setVisibility(View.INVISIBLE);
                        fireLayout.removeView(thisFlame);
                    }
                    flames.remove(flameCursor);
                    flames.add(flameCursor, flame);
                    flameCursor++;
                    if(flameCursor >= flameCount) {
                        flameCursor = 0;
                    }
                    resumeSound();
                }
            }
            // Consuming every event keeps the move events arriving after ACTION_DOWN.
            return true;
        }
    };

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_firew);
        showView = findViewById(R.id.ivShow);

        frameCounter = 0;
        // Each message increments frameCounter and swaps the image, showing firewind_show1 on even
        // counts and firewind_show2 on odd ones.
        frameHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                frameCounter++;

                if (frameCounter % 2 == 0)
                    showView.setBackgroundResource(R.drawable.firewind_show1);
                else
                    showView.setBackgroundResource(R.drawable.firewind_show2);

                // A message is re-posted every 500 ms while the count is 14 or less. The first
                // message is handled at once, so the count reaches 15 about 7 seconds later and
                // the image is hidden then.
                if (frameCounter <= 14)
                    frameHandler.sendEmptyMessageDelayed(0, 500);
                else
                    showView.setVisibility(View.INVISIBLE);
                super.handleMessage(msg);
            }
        };

        // The first blink message is queued straight away, and the handler runs it after onCreate
        // returns.
        frameHandler.sendMessage(new Message());

        config = new FireSettings(this);

        // initConfig must run before startSound, because startSound reads soundEnabled.
        initConfig();

        startSound();

        //initialize fire layout
        fireLayout = findViewById(R.id.layoutFire);
        fireLayout.setOnTouchListener(touchListener);

        // RelativeLayout draws later children on top, so this view covers earlier children and
        // flames added later by touches are drawn above it.
        windView = new WindFireView(this);
        windView.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        fireLayout.addView(windView);
        // soundLevel is reset to 0 before the wind thread starts.
        soundLevel = 0.0f;
        windThread = new WindThread(this);
        // The thread runs from here until onPause calls shutdown.
        windThread.start();

    }

    private void initConfig() {
        durationIndex = FireSettings.preferences.getInt("KeyTimeout", 1);
        // Indices 0 to 5 map to 3, 6, 10, 25 and 60 seconds and then to endless mode (-1). With no
        // stored value, index 1 gives 6000 ms.
        switch (durationIndex) {
            case 0:
                duration = 3000;
                break;
            case 1:
                duration = 6000;
                break;
            case 2:
                duration = 10000;
                break;
            case 3:
                duration = 25000;
                break;
            case 4:
                duration = 60000;
                break;
            case 5:
                duration = -1;
                break;
        }

        flameCount = config.getMaxFires();
        activeFlames = 0;
        // Every slot starts as null so endless mode can address any index below flameCount.
        flames = new ArrayList<ImageView>(flameCount);
        for(int i = 0; i < flameCount; i++) {
            flames.add(i, null);
        }
        flameCursor = 0;

        soundEnabled = config.isSoundEnabled();
    }

    private void startSound() {
        if (soundEnabled) {
            if (player == null) {
                // The raw resource id is looked up by name, and the player loops until it is
                // released.
                player = MediaPlayer.create(this, getResources().getIdentifier("firesound", "raw", getPackageName()));
                player.setLooping(true);
                player.setOnErrorListener(errorListener);
                player.setOnCompletionListener(completionListener);
            }
        }
    }

    /**
     * Starts playback if there is no player, or, if the current one has stopped, releases it and
     * starts a new one. A player that is already playing is left alone.
     */
    private void resumeSound() {
        if (soundEnabled) {
            if (player == null) {
                startSound();
                player.start();
            } else if (!player.isPlaying()) {
                stopSound();
                startSound();
                player.start();
            }
        }
    }

    /**
     * Setting player to null makes resumeSound create a fresh player on the next touch.
     */
    final void stopSound() {
        if (soundEnabled && player != null) {
            try {
                player.release();
                player = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private ImageView createFlame(int x, int y) {
        ImageView flame = new ImageView(this);
        flame.setBackgroundResource(R.drawable.fire);
        //setup layout
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                (int) (MainActivity.density * 160), (int) (MainActivity.density * 222));
        // The flame is 160 by 222 dp scaled by MainActivity.density, centred horizontally on the
        // touch, with the touch four fifths of the way down. At density 2.0, a touch at (300, 800)
        // gives a left margin of 140 and a top margin of 445.
        rlp.leftMargin = x - (int) (MainActivity.density * 160 / 2);
        rlp.topMargin = y - (int) (MainActivity.density * 222 * 4 / 5);
        rlp.rightMargin = -(int) (MainActivity.density * 160 / 2);
        rlp.bottomMargin = 0;
        flame.setLayoutParams(rlp);

        //add to screen
        fireLayout.addView(flame);
        //start animation
        ((AnimationDrawable) flame.getBackground()).start();
        // The flame is already on the layout and animating.
        return flame;
    }

    @Override
    protected void onPause() {
        // The wind animation and the sound are stopped before returning to MainActivity and
        // finishing.
        windThread.shutdown();
        stopSound();
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        intent.putExtra("fromActivity",3);
        startActivity(intent);
        // finish runs on every pause, so this activity is not kept behind MainActivity.
        finish();
        super.onPause();
    }
}
