package com.garbenex.night;

import android.content.Intent;

import com.garbenex.night.service.AcceleroService;
import com.garbenex.night.service.BrokenScreenService;
import com.garbenex.night.service.SensorService;

/**
 * What a shake does in "crack by shake": shows the cracked-screen overlay and starts the hard-shake
 * listener that removes it. The overlay service stops the sensor service itself.
 */
public class ShakeCallback {
    private final SensorService service;

    public ShakeCallback(SensorService service) {
        this.service = service;
    }

    public void onShake() {
        service.startService(new Intent(service, BrokenScreenService.class));
        service.startService(new Intent(service, AcceleroService.class));
    }
}
