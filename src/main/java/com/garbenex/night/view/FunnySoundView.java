/*
 * Draws a horizontal slider from four drawables and turns touch drags into a value between 0 and
 * maxValue. onSizeChanged derives all geometry from the view width and the background's aspect
 * ratio. layoutDrawables then places the filled part and the thumb from progress, and every later
 * change to progress, from touch or setProgress, goes back through layoutDrawables and invalidate.
 * A drag must start on the thumb; each move updates progress and reports the truncated value to
 * the listener, and release reports the final value. While the thumb is held, a bubble above it
 * shows the value as a whole percentage.
 */
package com.garbenex.night.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.talroria.screen.prank.bfun.R;
import com.garbenex.night.ProgressListener;

/**
 * Geometry is measured in a unit of bgHeight/17: the filled part is inset one unit inside the
 * background and the thumb two units, so the thumb is 13 units square.
 */
public class FunnySoundView extends View {

    public Drawable bgDrawable;//音量调节的背景
    public Drawable selectDrawable;//已选中部分的背景
    public Drawable thumbDrawable;//滑块按钮
    public Drawable numDrawable;//显示数值提示的气泡背景
    public float maxValue;//最大数值
    public float progress;//当前进度
    public float viewWidth;//view的最大宽度
    public float viewHeight;//view的最大高度
    public float sideMargin;//进度条两端应该预留的空间
    public float leftPadding;//进度条左端到有效内容之间的padding
    public float rightEdge;//有效区域的右侧的坐标
    public float bgHeight;//进度条高度
    public float thumbWidth;//按钮滑块的实际宽度
    public float trackWidth;//按钮滑块的滑动轨道宽度
    public float numHeight;//显示数字气泡的实际高度
    public boolean pressed=false;
    public float pixelsPerUnit;//每个单位数值代表的真实像素数
    public TextPaint textPaint=new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Clamp limits for touch x, in view pixels, set in onSizeChanged; moves and releases outside
     * them are pinned to the nearest limit.
     */
    public float minX;
    public float maxX;
    public ProgressListener listener;

    public FunnySoundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Drawables get no bounds here; they stay unsized until onSizeChanged lays them out.
        bgDrawable=context.getResources().getDrawable(R.drawable.iv_slide_bg);
        selectDrawable=context.getResources().getDrawable(R.drawable.iv_slide_select_bg);
        thumbDrawable=context.getResources().getDrawable(R.drawable.iv_slide_progress);
        numDrawable=context.getResources().getDrawable(R.drawable.iv_sound_num);
        maxValue=100;
        textPaint.setColor(ContextCompat.getColor(context,R.color.color_82e1ff));
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        // 13sp converted to pixels, plus half a pixel.
        textPaint.setTextSize(13*context.getResources().getDisplayMetrics().scaledDensity+0.5f);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn back to front: track, filled part, thumb, then the bubble and its text on top.
        bgDrawable.draw(canvas);
        canvas.save();
        selectDrawable.draw(canvas);
        canvas.restore();
        thumbDrawable.draw(canvas);
        if(pressed){
            numDrawable.draw(canvas);
            // Centres the text horizontally on the bubble by subtracting half its measured width.
            float xValue=numDrawable.getBounds().centerX()-textPaint.measureText(((int)progress)+"%")/2;
            // Places the baseline so the font's top-to-bottom box is centred vertically on the
            // bubble.
            float yValue=numDrawable.getBounds().centerY()+(textPaint.getFontMetrics().bottom-textPaint.getFontMetrics().top) / 2 - textPaint.getFontMetrics().bottom;
            canvas.drawText(((int)progress)+"%",xValue,yValue,textPaint);
        }


    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth=MeasureSpec.getSize(w);
        viewHeight=MeasureSpec.getSize(h);
        // Reserves about 14.4% of the width, split equally between both ends; the bubble is given
        // this same width, centred on the thumb.
        sideMargin=viewWidth*0.14379f;
        trackWidth=viewWidth-sideMargin;
        // Applies the background's intrinsic aspect ratio to the track width, e.g. a 100x10 image
        // on an 856-pixel track gives a height of 85.6.
        bgHeight=bgDrawable.getIntrinsicHeight()/(float)bgDrawable.getIntrinsicWidth()*trackWidth;
        numHeight=numDrawable.getIntrinsicHeight()/(float)numDrawable.getIntrinsicWidth()*sideMargin;
        // Thirteen units, which equals the thumb's height of bgHeight minus four units of inset.
        thumbWidth=13*(bgHeight/17);
        leftPadding=sideMargin/2;
        rightEdge=sideMargin/2+trackWidth;
        bgDrawable.setBounds((int)leftPadding,(int)(viewHeight-bgHeight),(int)rightEdge,(int)viewHeight);
        // At progress maxValue the thumb's right edge sits 3 units before rightEdge, since 2 units
        // of inset plus 13 of thumb plus 3 make up the 18 subtracted here.
        pixelsPerUnit=(trackWidth-bgHeight/17*18)/maxValue;
        // The touch range is the background's two ends moved inward by half a thumb plus one unit.
        minX=leftPadding+thumbWidth/2+bgHeight/17;
        maxX=rightEdge-thumbWidth/2-bgHeight/17;
        // Re-lays out the moving parts so that a size change keeps the current progress.
        layoutDrawables();

    }
    /**
     * Needs the geometry from onSizeChanged; before that all inputs are zero and both bounds
     * collapse to empty rectangles.
     */
    public final void layoutDrawables(){

        // The filled part runs from one unit inside the background's left end to one unit past the
        // thumb's right edge, so it always reaches beneath the thumb.
        selectDrawable.setBounds((int)(leftPadding+bgHeight/17),(int)(viewHeight-bgHeight+bgHeight/17),(int)(leftPadding+pixelsPerUnit*progress+thumbWidth+bgHeight/17*3),(int)(viewHeight-bgHeight/17));
        thumbDrawable.setBounds((int)(leftPadding+pixelsPerUnit*progress+bgHeight/17*2),(int)(viewHeight-bgHeight+bgHeight/17*2),(int)(leftPadding+pixelsPerUnit*progress+thumbWidth+bgHeight/17*2),(int)(viewHeight-bgHeight/17*2));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x;
    	switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press counts only inside the thumb's bounds grown by the dp_5 dimension on
                // each side; returning false on a down event means the view receives no further
                // events of that gesture.
                if(thumbDrawable.getBounds().top-getResources().getDimension(R.dimen.dp_5)<=ev.getY()&&(thumbDrawable.getBounds().bottom+getResources().getDimension(R.dimen.dp_5)>=ev.getY())&&(thumbDrawable.getBounds().left-getResources().getDimension(R.dimen.dp_5)<=ev.getX())&&(thumbDrawable.getBounds().right+getResources().getDimension(R.dimen.dp_5)>=ev.getX())){
                    pressed=true;
                }else{
                    return false;
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                // Pins x into minX..maxX so a drag past either end holds the thumb at the limit.
                if(minX>ev.getX()){
                    x=minX;
                }else{
                    x=ev.getX();
                }
                if(x>maxX){
                    x=maxX;
                }

                boolean outRange = updateProgressFromX(x);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if(minX>ev.getX()){
                    x=minX;
                }else{
                    x=ev.getX();
                }
                if(x>maxX){
                    x=maxX;
                }
               // Release repeats the move step at the final point, then sends the final value
               // through setProgress unless outRange is set.
               outRange = updateProgressFromX(x);
                if(!outRange&&listener!=null) {
                    listener.setProgress((int)progress);
                }
                // Clearing pressed hides the bubble on the redraw already requested above.
                pressed=false;
                return true;

            default:
                return super.onTouchEvent(ev);
        }
		return true;
    }

    /**
     * Converts a view x coordinate into progress, repositions the drawables and the bubble,
     * redraws, and reports the truncated value to the listener.
     */
    public final boolean updateProgressFromX(float x) {
        boolean outRange = false;
        // The numerator measures x from the thumb centre's position at progress 0; e.g. with a
        // track of 856, a thumb of 65 and a unit of 5 the divisor is 771, so an x 385.5 past that
        // point gives 50.
        progress = (x - leftPadding-thumbWidth/2-bgHeight / 17*2) * maxValue / (trackWidth - thumbWidth-bgHeight / 17 * 4);
        if (progress > 200 ) {
            progress=maxValue;
        } else if (progress < 0) {
            // An x left of the zero position gives a negative value, which becomes 0.
            progress=0;
        }
        if(pressed) {
            // The bubble is sideMargin wide and numHeight tall at the top of the view, centred on
            // the thumb's centre; it moves only while pressed.
            numDrawable.setBounds((int) (leftPadding + pixelsPerUnit*progress - sideMargin / 2 + thumbWidth/2+bgHeight / 17 * 2), 0, (int) (leftPadding + pixelsPerUnit*progress + sideMargin / 2 + thumbWidth/2+bgHeight / 17 * 2), (int) numHeight);
        }
        layoutDrawables();
        invalidate();
        if(listener!=null) {
            listener.onProgressChanged((int)progress);
        }
        return outRange;
    }

    /**
     * Sets progress directly, with no range check and no listener call, and leaves the bubble
     * where it was.
     */
    public void setProgress(float progress){
        this.progress=progress;
        layoutDrawables();
        invalidate();
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }
}
