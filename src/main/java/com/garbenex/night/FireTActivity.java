/*
 * Places an animated fire image wherever the user touches or drags, and plays a looping fire sound
 * while fires burn. The KeyTimeout preference sets how long each fire lasts. In timed modes every
 * fire removes itself after the delay, and the sound stops once none remain. In mode 5, fires stay
 * until the ring buffer of maxCount slots reuses their slot. Pausing stops the sound and returns
 * to MainActivity.
 */
package com.garbenex.night;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garbenex.night.ui.MainActivity;
import com.talroria.screen.prank.bfun.R;

import java.util.ArrayList;

public class FireTActivity extends Activity {
	RelativeLayout fireLayout;
	private int delay;
	private int mode;
	private int maxCount;
	int activeCount;
	private ArrayList<ImageView> fireViews;
	private int index;
	private boolean soundEnabled;
	private MediaPlayer player;
	private FireSettings settings;
	private OnErrorListener errorListener = new OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			stopSound();
			return false;
		}
	};

	private OnCompletionListener completionListener = new OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			stopSound();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_firet);
		settings = new FireSettings(this);
		mode = FireSettings.preferences.getInt("KeyTimeout", 1);
		// -1 keeps fires until they are replaced in the ring buffer
		switch (mode) {
		// Any stored value outside 0 to 5 leaves delay at its default of 0, so each fire is
		// scheduled for removal with no wait.
		case 0:
			delay = 3000;
			break;
		case 1:
			delay = 6000;
			break;
		case 2:
			delay = 10000;
			break;
		case 3:
			delay = 25000;
			break;
		case 4:
			delay = 60000;
			break;
		case 5:
			delay = -1;
			break;
		}
		maxCount = settings.getMaxFires();
		activeCount = 0;
		// Filled with maxCount nulls so the ring-buffer branch can get, remove and add by position
		// from the first touch; a null slot holds no fire yet.
		fireViews = new ArrayList<ImageView>(maxCount);
		for (int i = 0; i < maxCount; i++) {
			fireViews.add(i, null);
		}
		index = 0;
		soundEnabled = settings.isSoundEnabled();
		startSound();
		fireLayout = findViewById(R.id.layoutFire);
		fireLayout.setOnTouchListener(touchListener);
	}

	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			final ImageView fire;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (delay != -1) {
					// activeCount counts fires whose removal is still pending. Each runnable below
					// decrements it and stops the sound at zero, and the next touch restarts the
					// sound through resumeSound.
					activeCount++;
					fire = addFireView(x, y);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							((AnimationDrawable) fire.getBackground()).stop();
							fire.setVisibility(View.INVISIBLE);
							fireLayout.removeView(fire);
							activeCount--;
							if (activeCount == 0) {
								stopSound();
							}
						}
					}, delay);
					resumeSound();
				} else {
					// In ring-buffer mode the fire stored in the current slot, if any, is taken
					// off screen and replaced by the new one. With maxCount 3, the first three
					// touches fill slots 0, 1 and 2; the fourth removes the first fire and moves
					// index to 1.
					fire = addFireView(x, y);
					if (fireViews.get(index) != null) {
						ImageView temp = fireViews.get(index);
						((AnimationDrawable) temp.getBackground()).stop();
						temp.setVisibility(View.INVISIBLE);
						fireLayout.removeView(temp);
					}
					fireViews.remove(index);
					fireViews.add(index, fire);
					index++;
					if (index >= maxCount) {
						index = 0;
					}
					resumeSound();
				}
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// Each move event adds another fire, so a drag leaves a trail of them, handled
				// exactly like a down event.
				if (delay != -1) {
					activeCount++;
					fire = addFireView(x, y);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							((AnimationDrawable) fire.getBackground()).stop();
							fire.setVisibility(View.INVISIBLE);
							fireLayout.removeView(fire);
							activeCount--;
							if (activeCount == 0) {
								stopSound();
							}
						}
					}, delay);
					resumeSound();
				} else {
					fire = addFireView(x, y);
					if (fireViews.get(index) != null) {
						ImageView temp = fireViews.get(index);
						((AnimationDrawable) temp.getBackground()).stop();
						temp.setVisibility(View.INVISIBLE);
						fireLayout.removeView(temp);
					}
					fireViews.remove(index);
					fireViews.add(index, fire);
					index++;
					if (index >= maxCount) {
						index = 0;
					}
					resumeSound();
				}
			}

			return true;
		}
	};

	private ImageView addFireView(int x, int y) {
		ImageView image = new ImageView(this);
		image.setBackgroundResource(R.drawable.fire);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The touch point ends up 80 px from the image's left edge and 177 px below its top, in
		// raw pixels with no density scaling.
		params.leftMargin = x - 80;
		params.topMargin = y - 177;
		params.rightMargin = -80;
		params.bottomMargin = 0;
		image.setLayoutParams(params);
		fireLayout.addView(image);
		((AnimationDrawable) image.getBackground()).start();
		return image;
	}

	private void startSound() {
		if (soundEnabled && player == null) {
			player = MediaPlayer.create(this, getResources().getIdentifier(
					"firesound", "raw", getPackageName()));
			player.setLooping(true);
			player.setOnErrorListener(errorListener);
			player.setOnCompletionListener(completionListener);
		}
	}

	/**
	 * Setting player to null after release is what lets startSound and resumeSound create a new
	 * one. Nothing happens when sound is disabled or no player exists.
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

	private void resumeSound() {
		if (soundEnabled) {
			if (player == null) {
				startSound();
				// startSound only creates the looping player, so playback has to begin here.
				player.start();
			} else if (!player.isPlaying()) {
				stopSound();
				startSound();
				player.start();
			}
		}
	}

	@Override
	protected void onPause() {
		stopSound();
		Intent myIntent = new Intent();
		myIntent.setClass(this, MainActivity.class);
		myIntent.putExtra("fromActivity", 3);
		// Leaving this screen always goes back to MainActivity, which receives fromActivity 3.
		startActivity(myIntent);
		finish();
		super.onPause();
	}
}
