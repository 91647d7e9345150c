/*
 * Sizes an image view to its drawable's aspect ratio and reports the computed size to an optional
 * listener. onMeasure compares the width-to-height ratio offered by the measure specs with the
 * drawable's intrinsic ratio. It fills the full offered width or height, whichever limits, and
 * scales the other side to keep the image's proportions. The listener is called from inside
 * onMeasure, before setMeasuredDimension, with that size and the drawable's intrinsic size.
 */
package com.valdeza.letmefind.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SizeAwareImageView extends AppCompatImageView {
    private OnSizeChangeListener onSizeChangeListener;

    public void setOnSizeChangeListener(OnSizeChangeListener onSizeChangeListener) {
        this.onSizeChangeListener = onSizeChangeListener;
    }

    public SizeAwareImageView(Context context) {
        super(context);
    }

    public SizeAwareImageView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
    }

    public SizeAwareImageView(Context context, AttributeSet attrSet, int defStyle) {
        super(context, attrSet, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            Drawable d = getDrawable();
            // With no drawable there is no ratio to use, so the view measures as 0 by 0 and the
            // listener is not called.
            if (d == null) {
                setMeasuredDimension(0, 0);
            } else {
                // Get view's side ratio
                float vratio = (float) MeasureSpec.getSize(widthMeasureSpec) / MeasureSpec.getSize(heightMeasureSpec);
                // Image's side ratio
                float ratio = (float) d.getIntrinsicWidth() / d.getIntrinsicHeight();
                // Example: an offer of 1000 by 500 gives vratio 2. An 800 by 200 image (ratio 4)
                // takes this branch and gets 1000 by 250, while a 400 by 400 image (ratio 1) takes
                // the else branch and gets 500 by 500.
                if (ratio >= vratio) {
                    // The view is thiner
                    int width = MeasureSpec.getSize(widthMeasureSpec);
                    int height = (int) (width / ratio);
                    if (onSizeChangeListener != null) {
                        onSizeChangeListener.onMeasure(width, height, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    }
                    setMeasuredDimension(width, height);
                } else {
                    int height = MeasureSpec.getSize(heightMeasureSpec);
                    int width = (int) (height * ratio);
                    if (onSizeChangeListener != null) {
                        onSizeChangeListener.onMeasure(width, height, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    }
                    setMeasuredDimension(width, height);
                }
            }
        } catch (Exception e) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnSizeChangeListener {
        /**
         * Receives the computed width and height first, then the drawable's intrinsic width and
         * height widened to float.
         */
        void onMeasure(int width, int height, float originalWidth, float originalHeight);
    }
}
