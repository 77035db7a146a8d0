/*
 * Draws animated fire images where the user touches and drags, with an optional looping fire
 * sound. onCreate turns the stored timeout index into fireDelay and fills fireViews with maxFires
 * null slots. The touch listener then either spawns a fire and posts a FireRemover for it after
 * fireDelay, or, when fireDelay is -1, puts fires into a fixed ring of slots that overwrites the
 * oldest. The sound player is created lazily, rebuilt when it is not playing, and released on
 * error, completion and pause. Pausing always returns to MainActivity with fromActivity 3.
 */
package com.garbenex.night.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talroria.screen.prank.bfun.R;
import com.garbenex.night.FireRemover;
import com.garbenex.night.FireSettings;
import com.garbenex.night.TextStyler;

import java.util.ArrayList;

public class FireTActivity extends Activity {
    public static final int DEFAULT_INDEX = 0;
    public FireSettings settings;
    public MediaPlayer fireSound;
    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false means MediaPlayer also calls the completion listener after the
            // error.
            FireTActivity.this.releaseSound();
            return false;
        }
    };
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            FireTActivity.this.releaseSound();
        }
    };
    /**
     * Incremented in spawnFire; the move handler compares it with the maximum from settings before
     * adding more.
     */
    public int fireCount;
    public ArrayList<ImageView> fireViews;
    public int maxFires;
    public RelativeLayout fireLayout;
    public int fireDelay;
    public int timeoutIndex;
    /**
     * Ring index into fireViews for the persistent mode, wrapping to 0 at maxFires.
     */
    public int nextSlot;
    /**
     * Last point where a fire was placed during a gesture: -1 before any touch and -100 after a
     * gesture ends.
     */
    public int lastX = -1;
    public int lastY = -1;
    public boolean soundEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firet);

        this.settings = new FireSettings(getApplicationContext());

        // Acquire settings
        this.timeoutIndex =
                FireSettings.preferences.getInt("KeyTimeout", 1);
        // Index to delay in ms: 0 gives 3000, 1 (the default) gives 6000, 2 gives 10000, 3 gives
        // 25000 and 4 gives 60000. Index 5 gives -1, meaning fires stay and are recycled instead
        // of removed, and any other index leaves fireDelay at 0.
        switch (this.timeoutIndex) {
            case 1: {
                this.fireDelay = 6000;
                break;
            }
            case 0: {
                this.fireDelay = 3000;
                break;
            }
            case 2: {
                this.fireDelay = 10000;
                break;
            }
            case 3: {
                this.fireDelay = 25000;
                break;
            }
            case 4: {
                this.fireDelay = 60000;
                break;
            }
            case 5: {
                this.fireDelay = -1;
                break;
            }
        }
        this.maxFires = this.settings.getMaxFires();
        this.fireCount = 0;
        this.fireViews = new ArrayList<>(this.maxFires);
        // Filled with nulls so that get and remove are valid at every slot index before any fire
        // is placed.
        for (int i = 0; i < this.maxFires; i++) {
            this.fireViews.add(i, null);
        }
        this.nextSlot = 0;
        this.soundEnabled = this.settings.isSoundEnabled();
        prepareSound();
        this.fireLayout = findViewById(R.id.layoutFire);
        fireLayout.setOnTouchListener(touchListener);
        TextStyler.enableHardwareAcceleration(this);
    }

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // A new touch always places a fire, however far it is from the last one.
            if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                FireTActivity.this.lastX = x;
                FireTActivity.this.lastY = y;
                if (FireTActivity.this.fireDelay != -1) {
                    FireTActivity.spawnFire(FireTActivity.this, x, y);
                } else {
                    FireTActivity.recycleFire(FireTActivity.this, x, y);
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Dragging adds a fire only after moving more than 100 px sideways or 222 px
                // vertically from the last one. Going from (300, 500) to (350, 800) passes on the
                // 300 px vertical move, while (350, 600) does not.
                if (FireTActivity.this.fireCount <= FireTActivity.this.settings.getMaxFires() && (Math.abs(x - FireTActivity.this.lastX) > 100 || Math.abs(y - FireTActivity.this.lastY) > 222)) {
                    FireTActivity.this.lastX = x;
                    FireTActivity.this.lastY = y;
                    if (FireTActivity.this.fireDelay != -1) {
                        FireTActivity.spawnFire(FireTActivity.this, x, y);
                    } else {
                        FireTActivity.recycleFire(FireTActivity.this, x, y);
                    }
                }
            } else {
                // Other actions such as up or cancel reset the anchor to a point off screen.
                FireTActivity.this.lastX = -100;
                FireTActivity.this.lastY = -100;
            }
            return true;
        }
    };

    public static void spawnFire(FireTActivity activity, int x, int y) {
        activity.fireCount++;

        ImageView fire = activity.createFireView(x, y);
        Handler handler = new Handler();
        // A new Handler on the UI thread runs FireRemover, which is given the activity and this
        // view, after fireDelay.
        handler.postDelayed(new FireRemover(activity, fire), activity.fireDelay);
        activity.playSound();
    }

    public static void recycleFire(FireTActivity activity, int x, int y) {
        // The new view is added before the old one in this slot is removed.
        ImageView fire = activity.createFireView(x, y);
        if (activity.fireViews.get(activity.nextSlot) != null) {
            ImageView existingView = activity.fireViews.get(activity.nextSlot);
            ((AnimationDrawable) existingView.getBackground()).stop();
            existingView.setVisibility(View.INVISIBLE);
            activity.fireLayout.removeView(existingView);
        }
        // Removing and then adding at the same index keeps the list at maxFires entries. With
        // maxFires 3 the slots fill 0, 1, 2, then 0 again, replacing the oldest fire.
        activity.fireViews.remove(activity.nextSlot);
        activity.fireViews.add(activity.nextSlot, fire);
        activity.nextSlot++;
        if (activity.nextSlot >= activity.maxFires) {
            activity.nextSlot = 0;
        }
        activity.playSound();
    }

    public final ImageView createFireView(int x, int y) {
        ImageView fire = new ImageView(this);
        // The fire drawable must be an AnimationDrawable, since the cast after addView relies on
        // it.
        fire.setBackgroundResource(R.drawable.fire);
        // The image is shifted 50 px left and 177 px up from the touch point.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = x - 50;
        params.topMargin = y - 177;
        params.rightMargin = -50;
        params.bottomMargin = 0;
        fire.setLayoutParams(params);
        fireLayout.addView(fire);
        ((AnimationDrawable) fire.getBackground()).start();
        return fire;
    }

    public final void prepareSound() {
        if (!soundEnabled) {
            return;
        }
        if (fireSound == null) {
            // The raw resource is looked up by name at run time; looping keeps one player going
            // across many fires.
            this.fireSound =
                    MediaPlayer.create(this, getResources().getIdentifier("firesound", "raw", getPackageName()));
            this.fireSound.setLooping(true);
            this.fireSound.setOnErrorListener(this.errorListener);
            this.fireSound.setOnCompletionListener(this.completionListener);
        }
    }

    public final void playSound() {
        if (!soundEnabled) {
            return;
        }
        // A missing player is created and started. An existing one is rebuilt only when it has
        // stopped, so while it loops, later calls change nothing.
        if (this.fireSound == null) {
            this.prepareSound();
            this.fireSound.start();
        } else if (!this.fireSound.isPlaying()) {
            releaseSound();
            prepareSound();
            this.fireSound.start();
        }
    }

    public final void releaseSound() {
        // When sound is off no player is ever created, so there is nothing to release.
        if (!soundEnabled) {
            return;
        }
        if (this.fireSound != null) {
            try {
                this.fireSound.release();
                // Clearing the field makes the next playSound build a fresh player.
                this.fireSound = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        // The player is released before leaving so the sound does not carry over into
        // MainActivity.
        releaseSound();
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        intent.putExtra("fromActivity", 3);
        startActivity(intent);
        finish();
        super.onPause();
    }
}
