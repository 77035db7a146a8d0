package com.talroria.screen.prank.bfun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.garbenex.night.ElectricView;
import com.garbenex.night.WakeLockHelper;
import com.garbenex.night.ui.MainActivity;

public class ElectricActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ElectricView(this, null));
        // The hardware-acceleration flag is set on the window after the view has become
        // the content.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WakeLockHelper.acquire(ElectricActivity.this);
    }

    @Override
    protected void onPause() {
        // Leaving this screen in any way returns to MainActivity with fromActivity=3 and finishes
        // this activity, so it never lingers paused in the back stack.
        WakeLockHelper.release(ElectricActivity.this);
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        intent.putExtra("fromActivity",3);
        startActivity(intent);
        finish();
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
