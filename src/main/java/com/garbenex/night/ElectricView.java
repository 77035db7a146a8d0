package com.garbenex.night;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Full-screen view of flickering electric bolts in one of four colours (in the order of the
 * electric items, iv_electric_1..4). New bolts are drawn every frame while the view is attached.
 */
public class ElectricView extends View {
    /** Bolt colours for the items 0..3 (as iv_electric_1..4 show them): blue, yellow, purple, green. */
    public static final int[] COLORS = {0xFF40C4FF, 0xFFFFEB3B, 0xFFE040FB, 0xFF69F0AE};
    private static final long FRAME_MS = 60;
    private static final int STEPS = 18;

    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boltPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Random random = new Random();
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public ElectricView(Context context) {
        this(context, null);
    }

    public ElectricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        boltPaint.setStyle(Paint.Style.STROKE);
        boltPaint.setStrokeJoin(Paint.Join.ROUND);
        boltPaint.setStrokeWidth(2 * density);
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeJoin(Paint.Join.ROUND);
        glowPaint.setStrokeWidth(8 * density);
        setColor(0);
    }

    public void setColor(int index) {
        boltPaint.setColor(COLORS[index]);
        glowPaint.setColor(COLORS[index]);
        glowPaint.setAlpha(70);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(frame);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // Each bolt is a random walk from the top edge down to the bottom edge.
        int bolts = 1 + random.nextInt(3);
        for (int b = 0; b < bolts; b++) {
            float x = random.nextFloat() * width;
            path.reset();
            path.moveTo(x, 0);
            for (int i = 1; i <= STEPS; i++) {
                x += (random.nextFloat() - 0.5f) * width / 6f;
                path.lineTo(x, (float) height * i / STEPS);
            }
            canvas.drawPath(path, glowPaint);
            canvas.drawPath(path, boltPaint);
        }
    }
}
