package com.garbenex.night;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.garbenex.night.ui.FireWActivity;

/**
 * Listens to the microphone while {@link #running} and keeps {@link FireWActivity#soundLevel} at the
 * loudness of the latest samples in decibels: about 45 or less in a quiet room, up to 90 when
 * someone blows into the microphone.
 */
public class WindThread extends Thread {
    public static final int SAMPLE_RATE = 8000;

    public volatile boolean running = true;

    /** Whichever screen is given, the level goes to the static {@link FireWActivity#soundLevel}. */
    public WindThread(Activity activity) {
    }

    @Override
    public void run() {
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (size <= 0) {
            return;
        }
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        // Without the microphone permission the recorder stays uninitialized.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return;
        }
        short[] buffer = new short[size / 2];
        try {
            record.startRecording();
            while (running) {
                int count = record.read(buffer, 0, buffer.length);
                if (count > 0) {
                    double sum = 0;
                    for (int i = 0; i < count; i++) {
                        sum += buffer[i] * buffer[i];
                    }
                    double mean = sum / count;
                    FireWActivity.soundLevel = mean > 1 ? (float) (10 * Math.log10(mean)) : 0f;
                }
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            // shutdown() wakes the thread so that it ends at once
        } finally {
            record.release();
        }
    }

    /** Stops listening; the thread releases the microphone and ends. */
    public void shutdown() {
        running = false;
        interrupt();
    }
}
