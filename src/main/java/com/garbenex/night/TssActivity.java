/*
 * Shows a transparent screen. On the first finger-down anywhere on it, it starts the
 * BrokenScreenService from the service package and closes itself.
 */
package com.garbenex.night;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.LinearLayout;

import com.talroria.screen.prank.bfun.R;
import com.garbenex.night.service.BrokenScreenService;

public class TssActivity extends Activity {
	boolean serviceStarted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transparentscreen);
		LinearLayout transView = findViewById(R.id.transparent_view);
		transView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// serviceStarted stops later events that arrive before finish takes effect from
				// starting the service again. Events that are not used return false, so they are
				// not consumed.
				if (!serviceStarted && event.getAction() == MotionEvent.ACTION_DOWN) {
					Intent openScreen = new Intent(TssActivity.this,
							BrokenScreenService.class);
					startService(openScreen);
					serviceStarted = true;
					finish();
					return true;
				}
				return false;
			}
		});
	}
}
