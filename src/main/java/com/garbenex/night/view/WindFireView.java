/*
 * Plays a looping frame animation driven by a Handler message that reschedules itself. Each
 * message advances frameIndex, rebuilds the matrix and the paint's alpha from the current sound
 * level, and invalidates. onDraw only reads those three fields to draw one bitmap. Placement uses
 * the full display size rather than the view's own bounds. The loop starts in the constructor and
 * ends when the view is detached.
 */
package com.garbenex.night.view;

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

import com.garbenex.night.ui.FireWActivity;
import com.garbenex.night.ui.MainActivity;

/**
 * Twelve-frame fire loop, anchored at the bottom centre of the display. Its size and opacity
 * follow FireWActivity.soundLevel.
 */
public class WindFireView extends AppCompatImageView {
    public Matrix matrix;//变换矩阵
    public Paint paint;//画笔
    public int frameIndex;//图片索引
    public Handler handler;//消息处理，播放帧动画
    public Bitmap[] frames;//动画帧

    public WindFireView(final Activity context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        matrix = new Matrix();
        frames = new Bitmap[12];
        // Frames are looked up by resource name at run time, so a renamed drawable breaks only
        // this lookup, not compilation.
        frames[0] = loadBitmap(context, "firewind5", context.getPackageName());
        frames[1] = loadBitmap(context, "firewind6", context.getPackageName());
        frames[2] = loadBitmap(context, "firewind7", context.getPackageName());
        frames[3] = loadBitmap(context, "firewind8", context.getPackageName());
        frames[4] = loadBitmap(context, "firewind9", context.getPackageName());
        frames[5] = loadBitmap(context, "firewind10", context.getPackageName());
        frames[6] = loadBitmap(context, "firewind11", context.getPackageName());
        frames[7] = loadBitmap(context, "firewind12", context.getPackageName());
        frames[8] = loadBitmap(context, "firewind13", context.getPackageName());
        frames[9] = loadBitmap(context, "firewind14", context.getPackageName());
        frames[10] = loadBitmap(context, "firewind15", context.getPackageName());
        frames[11] = loadBitmap(context, "firewind16", context.getPackageName());

        final Display display = context.getWindowManager().getDefaultDisplay();
        // Until the first message arrives, the first frame is drawn unscaled at the bottom centre
        // of the display.
        matrix.postTranslate(display.getWidth() / 2 - frames[0].getWidth() / 2, display.getHeight() - frames[0].getHeight());
        invalidate();

        // The no-argument Handler binds to the constructing thread's looper. Each message
        // reschedules itself 100 ms later, so one cycle of 12 frames takes 1.2 s, until the view
        // leaves its window.
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                frameIndex++;
                if (frameIndex >= frames.length) {
                    frameIndex = 0;
                }

                // A level of 45 maps to 0 and 84 maps to 1. Only the lower end is clamped.
                float progress = (FireWActivity.soundLevel - 45) / 39;
                if (progress < 0) {
                    progress = 0;
                }
                float scale = 7 * progress / MainActivity.density;
                // setScale replaces the whole matrix, so earlier translations do not build up;
                // e.g. progress 1 and density 2 give a scale of 3.5.
                matrix.setScale(scale, scale);
                // The translation uses the scaled frame size, keeping the frame's bottom edge on
                // the display's bottom edge and its centre on the display's vertical centre line.
                matrix.postTranslate(display.getWidth() / 2 - frames[0].getWidth() * scale / 2, display.getHeight() - frames[0].getHeight() * scale);

                // Alpha below 45 hides the frame, alpha above 215 is full, and values in between
                // are raised by 40; e.g. progress 0.5 gives 127.5, raised to 167.5 and stored as
                // 167.
                float alpha = progress * 255;
                if (alpha < 45) {
                    alpha = 0;
                } else if (alpha > 215) {
                    alpha = 255;
                } else {
                    alpha = alpha + 255 - 215;
                }
                paint.setAlpha((int) alpha);
                // Each run posts exactly one successor, so this loop never has more than one
                // pending message.
                handler.sendEmptyMessageDelayed(0, 100);
                invalidate();
                super.handleMessage(message);
            }
        };
        handler.sendEmptyMessageDelayed(0, 100);
        // handleMessage increments before the redraw, so the first scheduled redraw shows frame 1,
        // not frame 0.
        frameIndex = 0;
    }

    /**
     * The resource type is fixed to drawable.
     */
    public final Bitmap loadBitmap(Activity context, String imageName, String packageName) {
        int id = context.getResources().getIdentifier(imageName, "drawable", packageName);
        return BitmapFactory.decodeResource(context.getResources(), id);

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onDetachedFromWindow() {
        // Removing every pending message breaks the self-rescheduling chain and stops the
        // animation.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        // super.onDraw is not called, so only the current frame is drawn and no image set on the
        // view; save and restore leave the canvas state as they found it.
        canvas.drawBitmap(frames[frameIndex], matrix, paint);
        canvas.restore();
    }
}
