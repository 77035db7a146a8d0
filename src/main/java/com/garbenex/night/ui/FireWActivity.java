/*
 * Shows animated fire images wherever the screen is touched or dragged, and starts a WindThread
 * only once RECORD_AUDIO is granted. Fires are either removed by a runnable posted after a delay
 * taken from the stored timeout option, or kept in a fixed ring of slots where each new fire
 * replaces the oldest. A looping MediaPlayer is created lazily and restarted from touches, and is
 * released in onPause. The WindThread is stopped in onPause and replaced by a new one in onResume.
 * The static soundLevel is set to zero on each onCreate.
 */
package com.garbenex.night.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talroria.screen.prank.bfun.R;
import com.garbenex.night.AllowClickListener;
import com.garbenex.night.PermissionChecker;
import com.garbenex.night.DenyClickListener;
import com.garbenex.night.PermissionNames;
import com.garbenex.night.FireSettings;
import com.garbenex.night.PermissionRequester;
import com.garbenex.night.WindThread;
import com.garbenex.night.TextStyler;
import com.garbenex.night.AlertDialogCompat;
import com.garbenex.night.PlayerErrorListener;
import com.garbenex.night.PlayerCompletionListener;
import com.garbenex.night.WindFireRemover;
import com.garbenex.night.view.WindFireView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FireWActivity extends Activity {
	/**
	 * There is only one entry, and the request branch in onCreate builds its name list from
	 * permissions[0] alone.
	 */
	public static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

	/**
	 * Fixed-size ring of fire slots, used only when fireDelay is -1; a null entry is an empty slot.
	 */
	public ArrayList<ImageView> fireViews;
	/**
	 * slotCount is the ring size, read from the bonfire count setting. nextSlot is the index
	 * replaced by the next touch and wraps back to 0.
	 */
	public int slotCount;
	public int nextSlot;

	/**
	 * Null until prepareSound creates it, and set back to null by a successful releaseSound.
	 */
	public MediaPlayer mp;

	public AnimationDrawable aniShow;
	/**
	 * Created in onCreate. Message 0 hides ivShow, and onGranted sends it 7000 ms after the intro
	 * animation starts.
	 */
	public Handler handler;
	/**
	 * Static, so one value is shared by every instance of this activity. onCreate resets it to 0.
	 */
	public static float soundLevel;
	public ImageView ivShow;
	public WindFireView windView;

	public int timeoutOption;
	/**
	 * Milliseconds before a fire's removal runnable runs, or -1 to select ring mode instead.
	 */
	public int fireDelay;

	public boolean useSound;

	/**
	 * Only incremented by spawnFire and reset in onCreate. Ring mode leaves it untouched.
	 */
	public int fireCount;
	public FireSettings settings;

	/**
	 * Both listeners are attached to every player that prepareSound creates.
	 */
	public MediaPlayer.OnErrorListener errorListener = new PlayerErrorListener(this);
	public MediaPlayer.OnCompletionListener completionListener = new PlayerCompletionListener(this);



	/**
	 * Timed mode: every touch adds a new fire, and a removal is posted after fireDelay
	 * milliseconds.
	 */
	public static void spawnFire(FireWActivity activity, int x, int y) {
		activity.fireCount++;
		ImageView ivFire = activity.createFireView(x, y);

		// Touch events arrive on the main thread, so this Handler posts to the main looper. With
		// the default option 1 the runnable runs 6000 ms after the touch.
		new Handler().postDelayed(new WindFireRemover(activity, ivFire), activity.fireDelay);

		activity.playSound();
	}

	/**
	 * Ring mode. With slotCount 3, touches fill slots 0, 1 and 2, and the fourth touch stops and
	 * removes the fire in slot 0 before storing its own. The new fire is added to the layout
	 * before the old one leaves. slotCount must be at least one, or the get below has no index 0.
	 */
	public static void recycleFire(FireWActivity activity, int x, int y) {
		ImageView newFire = activity.createFireView(x, y);

		// A null entry is a slot not yet used in the first pass around the ring.
		if (activity.fireViews.get(activity.nextSlot) != null)
		{
			ImageView oldFire = activity.fireViews.get(activity.nextSlot);

			((AnimationDrawable) oldFire.getBackground()).stop();
			oldFire.setVisibility(View.INVISIBLE);
			activity.fireLayout.removeView(oldFire);
		}
		// Removing and then inserting at the same index keeps the list size equal to slotCount.
		activity.fireViews.remove(activity.nextSlot);
		activity.fireViews.add(activity.nextSlot, newFire);
		activity.nextSlot++;
		if (activity.nextSlot >= activity.slotCount)
		{
			activity.nextSlot = 0;
		}
		activity.playSound();
	}

	/**
	 * Does nothing when sound is off or a player already exists. The raw resource is looked up by
	 * the name "firesound" at runtime.
	 */
	public final void prepareSound() {
		if (!this.useSound) return;

		if (FireWActivity.this.mp == null) {
			mp = MediaPlayer.create(FireWActivity.this, getResources().getIdentifier("firesound", "raw", getPackageName()));
			mp.setLooping(true);
			mp.setOnErrorListener(errorListener);
			mp.setOnCompletionListener(completionListener);
		}
	}

	/**
	 * The player loops, so once started it keeps playing and later touches fall through both
	 * branches. A player that exists but is not playing is rebuilt before it is started.
	 */
	public final void playSound() {
		if (!this.useSound) return;

		if (FireWActivity.this.mp == null) {
			prepareSound();
			FireWActivity.this.mp.start();
		}
		else if (!FireWActivity.this.mp.isPlaying()) {
			releaseSound();
			prepareSound();
			FireWActivity.this.mp.start();
		}
	}

	/**
	 * If release throws, the exception is printed and mp keeps its old reference.
	 */
	public final void releaseSound() {
		if (!this.useSound) return;

		if (FireWActivity.this.mp != null) {
			try {
				FireWActivity.this.mp.release();
				FireWActivity.this.mp = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The fire is 100 by 222 density units, centred on x, with the touch point four fifths of the
	 * way down. At density 2 a touch at (300, 600) gives a 200 by 444 view with leftMargin 100 and
	 * topMargin 600 - 355 = 245.
	 */
	public final ImageView createFireView(int x, int y)
	{
		ImageView ivFire = new ImageView(FireWActivity.this);
		ivFire.setBackgroundResource(R.drawable.fire);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)(100.0F * MainActivity.density), (int)(222.0F * MainActivity.density));
		lp.leftMargin = (x - (int)(50.0F * MainActivity.density));
		lp.topMargin = (y - (int)(222.0F * MainActivity.density * 4.0F / 5.0F));
		lp.rightMargin = (-(int)(50.0F * MainActivity.density));
		lp.bottomMargin = 0;
		ivFire.setLayoutParams(lp);

		// Fires are added after windView, so each one is drawn above it.
		FireWActivity.this.fireLayout.addView(ivFire);

		((AnimationDrawable) ivFire.getBackground()).start();

		return ivFire;
	}

	public RelativeLayout fireLayout;

	public WindThread windTask;



	/**
	 * Both ACTION_DOWN and every ACTION_MOVE add a fire, so dragging leaves a trail of fires.
	 * Returning true consumes the down event, which is what keeps the later move events coming to
	 * this listener.
	 */
	public View.OnTouchListener touchListener = new View.OnTouchListener()
	{
		public boolean onTouch(View v, MotionEvent event) {

			int x = (int)event.getX();
			int y = (int)event.getY();
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				if (FireWActivity.this.fireDelay != -1) {
                    FireWActivity.spawnFire(FireWActivity.this, x, y);
				}
				else
				{
					FireWActivity.recycleFire(FireWActivity.this, x, y);
				}

			}
			else if (event.getAction() == MotionEvent.ACTION_MOVE)
			{
				if (FireWActivity.this.fireDelay != -1) {
                    FireWActivity.spawnFire(FireWActivity.this, x, y);
				}
				else {
					FireWActivity.recycleFire(FireWActivity.this, x, y);
				}
			}

			return true;
		}
	};

	/**
	 * Goes back to MainActivity with the extra fromActivity set to 3 and finishes this activity.
	 * onDenied also leaves through here.
	 */
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.setClass(FireWActivity.this, MainActivity.class);
		intent.putExtra("fromActivity", 3);
		FireWActivity.this.startActivity(intent);
		FireWActivity.this.finish();
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_firew);

		this.ivShow = findViewById(R.id.ivShow);
		this.ivShow.setBackgroundResource(R.drawable.blow_fire_anim);
		aniShow = (AnimationDrawable)this.ivShow.getBackground();

		this.handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {// handle message
				super.handleMessage(msg);
				switch (msg.what)
				{
					case 0:
						FireWActivity.this.ivShow.setVisibility(View.GONE);
						break;
					default:
						break;
				}
			}
		};

		settings = new FireSettings(getApplicationContext());

		// get timeout option
		timeoutOption = FireSettings.preferences.getInt("KeyTimeout", 1);
		// Any stored value outside 0 to 5 leaves fireDelay at 0, so each fire's removal is posted
		// with no delay.
		switch (timeoutOption) {
            case 0:
                fireDelay = 3000;
                break;
            case 1:
                fireDelay = 6000;
                break;
            case 2:
                fireDelay = 10000;
                break;
            case 3:
                fireDelay = 25000;
                break;
            case 4:
                fireDelay = 60000;
                break;
            case 5:
                fireDelay = -1;
                break;
        }

		// get bonfire count
		slotCount = settings.getBonfireCount();
		fireCount = 0;
		// Each slot is filled with null so that recycleFire can get and remove by index from the
		// first touch on.
		fireViews = new ArrayList<ImageView>(slotCount);
		for (int i = 0; i < slotCount; i++)
		{
			fireViews.add(i, null);
		}
		nextSlot = 0;

		// get sound use
		useSound = settings.isSoundEnabled();
		prepareSound();

		this.fireLayout = findViewById(R.id.layoutFire);
		fireLayout.setOnTouchListener(touchListener);

		// Fills the whole layout and is added before any fire, so fires stack above it.
		windView = new WindFireView(this);
		windView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		fireLayout.addView(windView);

		soundLevel = 0.0F;


		// onDenied shows a toast and leaves the screen. onGranted starts the wind thread and the
		// intro animation, then hides the intro after seven seconds.
		TextStyler.PermissionResultCallback listener = new TextStyler.PermissionResultCallback()
		{
			public void onDenied()
			{
				Toast.makeText(FireWActivity.this, R.string.permission_request_failed, Toast.LENGTH_SHORT).show();

				onBackPressed();
			}

			public void onGranted()
			{
				FireWActivity.this.windTask = new WindThread(FireWActivity.this);
				FireWActivity.this.windTask.start();
				aniShow.start();
				handler.sendEmptyMessageDelayed(0, 7000L);
			}
		};
		final String[] permissions = PERMISSIONS;

		// When the permission is missing, a dialog asks first and its buttons pass the choice to
		// the requester, which reports back through listener. When it is already held, onGranted
		// runs at once.
		if(!PermissionChecker.hasPermissions(this, permissions)){
			List<String> permissionsToRequest = Arrays.asList(new String[] {permissions[0]});

			// collect the readable names of the requested permission groups
			ArrayList<String> permissionNames = new ArrayList<>();
			// Maps each requested permission to a readable group name and adds each name only
			// once. With RECORD_AUDIO only the microphone case matches.
			for (String permission : permissionsToRequest) {
				switch (permission) {
					case "android.permission.READ_SMS":
					case "android.permission.RECEIVE_WAP_PUSH":
					case "android.permission.RECEIVE_MMS":
					case "android.permission.RECEIVE_SMS":
					case "android.permission.SEND_SMS":
					{
						String name = getString(PermissionNames.permission_name_sms);
						if (!permissionNames.contains(name)) {
							permissionNames.add(name);
						}
						break;
					}
					case "android.permission.READ_CALENDAR":
					case "android.permission.WRITE_CALENDAR":
					{
						String name = getString(PermissionNames.permission_name_calendar);
						if (!permissionNames.contains(name)) {
							permissionNames.add(name);
						}
						break;
					}
					case "android.permission.READ_CALL_LOG":
					case "android.permission.READ_PHONE_STATE":
					case "android.permission.CALL_PHONE":
					case "android.permission.WRITE_CALL_LOG":
					case "android.permission.USE_SIP":
					case "android.permission.PROCESS_OUTGOING_CALLS":
					{
						String name = getString(PermissionNames.permission_name_phone);
						if (!permissionNames.contains(name)) {
							permissionNames.add(name);
						}
						break;
					}
					case "android.permission.ACCESS_FINE_LOCATION":
					case "android.permission.ACCESS_COARSE_LOCATION":
					{
						String name = getString(PermissionNames.permission_name_location);
						if (!permissionNames.contains(name)) {
							permissionNames.add(name);
						}
						break;
					}
					case "android.permission.BODY_SENSORS":
					{
						String name = getString(PermissionNames.permission_name_sensors);
						if (!permissionNames.contains(name)) {
							permissionNames.add(name);
						}
						break;
					}
					case "android.permission.READ_EXTERNAL_STORAGE":
					case "android.permission.WRITE_EXTERNAL_STORAGE":
					{
						String name = getString(PermissionNames.permission_name_storage);
						if (!permissionNames.contains(name)) {
							permissionNames.add(name);
						}
						break;
					}
					case "android.permission.WRITE_CONTACTS":
					case "android.permission.GET_ACCOUNTS":
					case "android.permission.READ_CONTACTS":
					{
						String name = getString(PermissionNames.permission_name_contacts);
						if (!permissionNames.contains(name)) {
							permissionNames.add(name);
						}
						break;
					}
					case "android.permission.CAMERA":
					{
						String name = getString(PermissionNames.permission_name_camera);
						if (!permissionNames.contains(name)) {
							permissionNames.add(name);
						}
						break;
					}
					case "android.permission.RECORD_AUDIO":
					{
						String name = getString(PermissionNames.permission_name_microphone);
						if (!permissionNames.contains(name)) {
							permissionNames.add(name);
						}
						break;
					}
					default:
						break;
				}
			}
			permissionNames.get(0);

			PermissionRequester requester = new PermissionRequester(this, permissions, listener);
			AlertDialogCompat.AlertDialogBuilder builder = new AlertDialogCompat.AlertDialogBuilder(this);
			builder.content = getText(R.string.req_record_permission);
			builder.negativeText = getText(R.string.req_permission_deny);
			builder.positiveText = getText(R.string.req_permission_allow);
			builder.onPositive = new AllowClickListener(requester);
			builder.onNegative = new DenyClickListener(requester);
			// Not cancelable and blind to outside touches, so only Allow or Deny closes the
			// dialog.
			builder.cancelable = false;
			builder.outsideTouchable = false;

			new AlertDialogCompat(builder).show();
		}
		else {
			listener.onGranted();
		}

		TextStyler.enableHardwareAcceleration(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A wind thread that onPause ended listens again in a new thread.
		if (this.windTask != null && !this.windTask.running) {
			this.windTask = new WindThread(this);
			this.windTask.start();
		}
	}

	@Override
	public void onPause() {
		// windTask is kept non-null with running false, which is what lets onResume detect the
		// stopped thread and start a new one.
		if (this.windTask != null)
		{
			this.windTask.running = false;
			this.windTask.shutdown();
		}

		// The player is released here, and the next touch rebuilds it through playSound.
		releaseSound();

		super.onPause();
	}
}
