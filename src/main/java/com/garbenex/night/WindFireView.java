/*
 * Draws a looping 12-frame fire animation anchored at the bottom centre of the display, scaled and
 * faded by a sound level. A Handler message loop advances frameIndex every 100 ms, rebuilds the
 * matrix from FireWActivity.soundLevel and MainActivity.density, sets the paint alpha and calls
 * invalidate; onDraw then paints the current frame with that matrix and paint. The loop re-posts
 * itself from handleMessage and ends when onDetachedFromWindow clears the handler's queue.
 */
package com.garbenex.night;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.Display;

import androidx.appcompat.widget.AppCompatImageView;

public class WindFireView extends AppCompatImageView {
    public Bitmap[] frames;
    public Matrix matrix;
    public Paint paint;
    public Handler handler;
    public int frameIndex;

    public WindFireView(Activity context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        matrix = new Matrix();
        // Frames load from drawables firewind5 to firewind16 in order; positioning uses the size
        // of frames[0] for every frame.
        frames = new Bitmap[12];
        frames[0] = loadFrame(context, "firewind5", context      .getPackageName());
        frames[1] = loadFrame(context, "firewind6", context      .getPackageName());
        frames[2] = loadFrame(context, "firewind7", context      .getPackageName());
        frames[3] = loadFrame(context, "firewind8", context      .getPackageName());
        frames[4] = loadFrame(context, "firewind9", context      .getPackageName());
        frames[5] = loadFrame(context, "firewind10", context     .getPackageName());
        frames[6] = loadFrame(context, "firewind11", context     .getPackageName());
        frames[7] = loadFrame(context, "firewind12", context     .getPackageName());
        frames[8] = loadFrame(context, "firewind13", context     .getPackageName());
        frames[9] = loadFrame(context, "firewind14", context     .getPackageName());
        frames[10] = loadFrame(context, "firewind15", context    .getPackageName());
        frames[11] = loadFrame(context, "firewind16", context    .getPackageName());
        Display display = context.getWindowManager().getDefaultDisplay();
        // Initial placement is centred horizontally and bottom-aligned at full size; the first
        // tick replaces it.
        matrix.postTranslate(display.getWidth() / 2 - frames[0].getWidth() / 2, display.getHeight() - frames[0].getHeight());
        invalidate();

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Wraps after index 11 back to 0 so the animation cycles.
                frameIndex++;

                if (frameIndex >= frames.length) {
                    frameIndex = 0;
                }

                // A level of 84 gives progress 1, and any level up to 45 gives 0 after the clamp
                // below; higher levels are not capped.
                float progress = (com.garbenex.night.ui.FireWActivity.soundLevel - 45) / 39;

                if (progress < 0) {
                    progress = 0;
                }

                // Scale grows with progress and shrinks with density; progress 1 at density 2
                // draws the frame at 3.5 times.
                final float scale = (progress * 7) / com.garbenex.night.ui.MainActivity.density;
                matrix.setScale(scale, scale);
                // setScale resets the matrix, so the translation is recomputed from the scaled
                // size to stay centred and bottom-aligned.
                matrix.postTranslate(display.getWidth() / 2 - frames[0].getWidth() * scale / 2, display.getHeight() - frames[0].getHeight() * scale);

                final float alpha;

                float rawAlpha = progress * 255;

                // Below 45 the frame is hidden, above 215 it is opaque, and between it gains 40;
                // e.g. progress 0.5 gives 127.5, then 167.5, cast to 167.
                if (rawAlpha < 45) {
                    alpha = 0;
                } else {
                    if (rawAlpha > 215) {
                        alpha = 255;
                    } else {
                        alpha = rawAlpha + 255 - 215;
                    }
                }

                paint.setAlpha((int) alpha);
                // Re-posting here gives about ten frames a second until the queue is cleared.
                sendEmptyMessageDelayed(0, 100);
                invalidate();
                super.handleMessage(msg);
            }
        };
        handler.sendEmptyMessageDelayed(0, 100);
        frameIndex = 0;
    }

    public final Bitmap loadFrame(Activity context, String name, String packageName) {
        int id = context.getResources().getIdentifier(name, "drawable", packageName);
        return BitmapFactory.decodeResource(context.getResources(), id);
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing every pending message stops the self-re-posting loop once the view leaves the
        // window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The same matrix and paint set by the last tick are used for the current frame.
        canvas.save();
        canvas.drawBitmap(frames[frameIndex], matrix, paint);
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
