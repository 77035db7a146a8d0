/*
 * Sets up the intro frames, loads the settings and sound, then adds a WindFireView filling the
 * fire layout before starting WindThread. Touches on that layout add fires with the same timeout
 * modes, ring buffer and looping sound as the other fire screen. Fires are added to the layout
 * after the wind view, so they are drawn above it. onPause stops the wind thread first, then the
 * sound, and then returns to MainActivity.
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
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garbenex.night.ui.MainActivity;
import com.talroria.screen.prank.bfun.R;

import java.util.ArrayList;

/**
 * Works like FireTActivity, but adds an intro image, a full-screen view.WindFireView and a
 * WindThread. Fire size is scaled by MainActivity.density.
 */
public class FireWActivity extends Activity {
	private com.garbenex.night.view.WindFireView windView;
	/**
	 * Both are static, so they outlive a single instance and can be read from outside the
	 * activity. onCreate resets both to 0 for each new screen.
	 */
	public static int frameCount;
	public static float soundLevel;
	private WindThread windThread;
	private ImageView showView;
	private Handler frameHandler;
	RelativeLayout fireLayout;
	private int delay, mode, maxCount, index;
	int activeCount;
	private ArrayList<ImageView> fireViews;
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
		setContentView(R.layout.activity_firew);
		showView = findViewById(R.id.ivShow);
		frameCount = 0;
		// alternates the intro image every 500 ms, then hides it
		frameHandler = new Handler() {
			// The Handler is built in onCreate with no looper argument, so it uses the main
			// thread's looper and may change views directly.
			public void handleMessage(Message msg) {
				frameCount++;
				if (frameCount % 2 == 0)
					showView.setBackgroundResource(R.drawable.firewind_show1);
				else
					showView.setBackgroundResource(R.drawable.firewind_show2);
				// Frames 1 to 14 each show for 500 ms, alternating the two images and starting
				// with firewind_show2. The fifteenth, 7 s in, hides the intro.
				if (frameCount <= 14) {
					frameHandler.sendEmptyMessageDelayed(0, 500);
				} else {
					showView.setVisibility(View.INVISIBLE);
				}
				super.handleMessage(msg);
			}
		};
		// The first message is sent with no delay, so frame 1 appears at once and each later frame
		// is chained from handleMessage.
		frameHandler.sendMessage(new Message());
		settings = new FireSettings(this);
		loadSettings();
		startSound();
		fireLayout = findViewById(R.id.layoutFire);
		fireLayout.setOnTouchListener(touchListener);
		// The wind view fills the whole layout and is its first added child besides the layout's
		// own views, so every fire added later draws on top of it.
		windView = new com.garbenex.night.view.WindFireView(this);
		windView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		fireLayout.addView(windView);
		soundLevel = 0;
		windThread = new WindThread(this);
		windThread.start();
	}

	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			final ImageView fire;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (delay != -1) {
					// As in the other fire screen, activeCount tracks pending removals, and the
					// sound stops when it drops to zero.
					activeCount++;
					fire = addFireView(x, y);
					new Handler().postDelayed(new Runnable() {
						@Override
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
					// Ring-buffer mode: the fire in the current slot, if any, is removed, and
					// index wraps to 0 after maxCount − 1.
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
				if (delay != -1) {
					activeCount++;
					fire = addFireView(x, y);
					new Handler().postDelayed(new Runnable() {
						@Override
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
		// Example with density 2: the view is 320 × 444 px, left margin x − 160 and top margin y −
		// 355 (444 × 4 / 5 = 355.2, truncated), so the touch point lands at the horizontal center,
		// four fifths of the way down the image.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (MainActivity.density * 160.0F),
				(int) (MainActivity.density * 222.0F));
		params.leftMargin = x
				- (int) (MainActivity.density * 160.0F / 2.0F);
		params.topMargin = y
				- (int) (MainActivity.density * 222.0F * 4.0F / 5.0F);
		params.rightMargin = -(int) (MainActivity.density * 160.0F / 2.0F);
		params.bottomMargin = 0;
		image.setLayoutParams(params);
		fireLayout.addView(image);
		((AnimationDrawable) image.getBackground()).start();
		return image;
	}

	/**
	 * Must run before startSound, which checks the soundEnabled value set at the end here. Values
	 * outside 0 to 5 leave delay at 0.
	 */
	private void loadSettings() {
		mode = FireSettings.preferences.getInt("KeyTimeout", 1);
		switch (mode) {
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
		// Prefilled with nulls so slots can be read and replaced by position; a null slot holds no
		// fire.
		fireViews = new ArrayList<ImageView>(maxCount);
		for (int i = 0; i < maxCount; i++) {
			fireViews.add(i, null);
		}
		index = 0;
		soundEnabled = settings.isSoundEnabled();
	}

	private void resumeSound() {
		if (soundEnabled) {
			if (player == null) {
				startSound();
				// startSound only creates the player; a player that exists but has stopped is
				// replaced by a fresh one before starting.
				player.start();
			} else if (!player.isPlaying()) {
				stopSound();
				startSound();
				player.start();
			}
		}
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

	@Override
	protected void onPause() {
		// Leaving the screen ends the wind thread and the sound and, as in the other fire screen,
		// always returns to MainActivity with fromActivity 3.
		windThread.running = false;
		windThread.shutdown();
		stopSound();
		Intent myIntent = new Intent();
		myIntent.setClass(this, MainActivity.class);
		myIntent.putExtra("fromActivity", 3);
		startActivity(myIntent);
		finish();
		super.onPause();
	}
}
