/*
 * Shows a countdown as a white ring with a white pie wedge inside it that shrinks to nothing while
 * a ValueAnimator runs from 0 to 100 over a given number of seconds. Each animation frame stores
 * the value in progress and requests a redraw, and onDraw turns progress into the wedge's sweep.
 * Detaching the view cancels the animation.
 */
package com.garbenex.night.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class LoadingSoundView extends View {

    public ValueAnimator animator = ValueAnimator.ofFloat(0, 100);
    public int viewWidth;//view的最大宽度
    public int viewHeight;//view的最大高度
    public Paint ringPaint=new Paint();//画外环的画笔
    public Paint fillPaint=new Paint();//画内扇形的画笔
    public float progress;//当前进度

    public LoadingSoundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(3);
        ringPaint.setStyle(Paint.Style.STROKE);

        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is reduced by the stroke width of 3, so the stroke's outer half still falls
        // inside the view.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2-3, ringPaint);
        // The wedge starts at the top and sweeps counterclockwise by 360 minus 3.6 per unit of
        // progress: 0 gives a full disc, 50 a half, 100 nothing. Its oval is inset a ninth of the
        // size on each side, rounded down by int division.
        canvas.drawArc(new RectF(viewWidth/9,viewHeight/9,viewWidth-viewWidth/9,viewHeight-viewHeight/9),270f,-1*(360f-progress*3.6f),true, fillPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth=w;
        viewHeight=h;
    }

    @Override
    public void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    public void setData(int time){
        // time is in seconds, converted here to milliseconds.
        animator.setDuration(time*1000);
        // Clearing old listeners keeps repeated calls from stacking several updates per frame.
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress=(Float)animation.getAnimatedValue();
                // postInvalidate can be called from any thread.
                LoadingSoundView.this.postInvalidate();
            }
        });
        animator.start();
    }
}
