/*
 * Lets the user draw animated flames by touching the screen, with a looping fire sound that plays
 * while flames are alive. onCreate turns the stored KeyTimeout index into a flame lifetime in
 * milliseconds and sizes a ring of slots from FireSettings.getMaxFires. In timed mode, each
 * touch-down or move adds a flame and schedules its removal after that lifetime, and activeFlames
 * counts live flames so the sound stops when the last one goes. In endless mode (lifetime -1),
 * flames stay in the ring, and once every slot is filled each new flame replaces the oldest.
 * Leaving the activity releases the player, opens MainActivity and finishes.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garbenex.night.FireSettings;
import com.garbenex.night.ui.MainActivity;

import java.util.ArrayList;

public class FireTActivity extends Activity {

    /**
     * Flame lifetime in milliseconds, or -1 for endless mode, where a flame stays until its ring
     * slot is reused.
     */
    private int duration;
    private boolean soundEnabled;
    private int flameCount;
    /**
     * Fixed-size ring of flameCount slots, all null at first and used only in endless mode.
     * flameCursor is the next slot to overwrite.
     */
    private ArrayList<ImageView> flames;
    RelativeLayout fireLayout;
    private int flameCursor;
    private int durationIndex;
    private MediaPlayer player;
    private FireSettings config;
    /**
     * Number of timed flames still on screen. It goes up when a flame is created and down when its
     * delayed removal runs.
     */
    int activeFlames;

    private OnErrorListener errorListener = new OnErrorListener() {
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false from onError makes MediaPlayer also call the completion listener,
            // which calls stopSound again. That second call does nothing because player is already
            // null.
            stopSound();
            return false;
        }
    };

    private OnCompletionListener completionListener = new OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            // Releases the player, and the next touch creates a new one through resumeSound.
            stopSound();
        }
    };

    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The coordinates are relative to fireLayout, the view this listener is attached to,
            // and become the flame's anchor in createFlame.
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (duration != -1) {
                    activeFlames++;
                    final ImageView flame = createFlame(x, y);
                    // A new Handler on the main thread removes this flame after duration ms. With
                    // index 1 each flame lasts 6 seconds, and touching again adds more flames
                    // rather than extending the earlier ones.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ((AnimationDrawable) flame.getBackground()).stop();
                            flame.setVisibility(View.INVISIBLE);
                            fireLayout.removeView(flame);
                            activeFlames--;
                            // Only the removal that brings the count to zero stops the sound, so
                            // overlapping flames keep it playing.
                            if (activeFlames == 0) {
                                stopSound();
                            }
                        }
                    }, duration);
                    resumeSound();
                } else {
                    ImageView flame = createFlame(x, y);
                    // Once the ring has wrapped, the slot at the cursor holds the oldest flame.
                    // That flame is stopped and taken off the layout before the new one takes its
                    // place.
                    if(flames.get(flameCursor) != null) {
                        ImageView thisFlame = flames.get(flameCursor);
                        ((AnimationDrawable) thisFlame.getBackground()).stop();
                        thisFlame.setVisibility(View.INVISIBLE);
                        fireLayout.removeView(thisFlame);
                    }
                    // Removing and then adding at the same index replaces the slot while keeping
                    // the list at flameCount entries.
                    flames.remove(flameCursor);
                    flames.add(flameCursor, flame);
                    flameCursor++;
                    // The cursor wraps to 0, so with flameCount 5 the sixth flame replaces the
                    // first.
                    if(flameCursor >= flameCount) {
                        flameCursor = 0;
                    }
                    resumeSound();
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Move events take the same path as touch-down, so dragging lays a trail with one
                // flame per event.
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
            // Consuming every event is what keeps the move events arriving after ACTION_DOWN.
            return true;
        }
    };

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_firet);

        config = new FireSettings(this);

        durationIndex = FireSettings.preferences.getInt("KeyTimeout", 1);
        // Indices 0 to 5 map to 3, 6, 10, 25 and 60 seconds and then to endless mode. The default
        // index 1 gives 6000 ms.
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
        // Every slot is filled with null so that the get, remove and add calls in endless mode can
        // use any index below flameCount.
        flames = new ArrayList<ImageView>(flameCount);
        for(int i = 0; i < flameCount; i++) {
            flames.add(i, null);
        }
        flameCursor = 0;

        soundEnabled = config.isSoundEnabled();

        // Only prepares the looping player, and playback begins at the first touch through
        // resumeSound.
        startSound();

        //initialize fire layout
        fireLayout = findViewById(R.id.layoutFire);
        fireLayout.setOnTouchListener(touchListener);
    }

    private void startSound() {
        if (soundEnabled) {
            if (player == null) {
                // The raw resource id is looked up by name at run time.
                player = MediaPlayer.create(this, getResources().getIdentifier("firesound", "raw", getPackageName()));
                player.setLooping(true);
                player.setOnErrorListener(errorListener);
                player.setOnCompletionListener(completionListener);
            }
        }
    }

    /**
     * Starts playback if there is no player, or, if the current player has stopped, releases it
     * and starts a new one. A player that is already playing is left alone, so repeated touches do
     * not restart the sound.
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
     * Setting player to null is what makes resumeSound build a fresh player next time. Both steps
     * are skipped when sound is disabled.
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
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The touch point lands 80 px right of the flame's left edge and 177 px below its top, so
        // a touch at (300, 500) puts the top-left corner at (220, 323).
        rlp.leftMargin = x - 80;
        rlp.topMargin = y - 177;
        rlp.rightMargin = -80;
        rlp.bottomMargin = 0;
        flame.setLayoutParams(rlp);

         //add to screen
        fireLayout.addView(flame);
        //start animation
        ((AnimationDrawable) flame.getBackground()).start();
        // The flame is already on the layout and animating, and the caller decides when it is
        // removed.
        return flame;
    }
    @Override
    protected void onPause() {
        // The player is released before returning to MainActivity and finishing.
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
