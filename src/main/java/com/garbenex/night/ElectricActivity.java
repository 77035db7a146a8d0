/*
 * Shows an ElectricView with hardware acceleration and holds a wake lock while the activity is in
 * the foreground. On pause it releases the lock, opens MainActivity with fromActivity set to 3,
 * and finishes, so leaving this screen always returns to MainActivity.
 */
package com.garbenex.night;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.garbenex.night.ui.MainActivity;

public class ElectricActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new ElectricView(this));
		this.getWindow().setFlags(
		         WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,  
		         WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);  
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		WakeLockHelper.release(this);
		Intent myIntent = new Intent();
		myIntent.setClass(this, MainActivity.class);
		myIntent.putExtra("fromActivity", 3);
		startActivity(myIntent);
		finish();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		WakeLockHelper.acquire(this);
	}
}
