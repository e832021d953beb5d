/*
 * Stand-in for autoimageslider's SliderView (not served): shows the adapter's pages one at a time with a row
 * of dots for the current page, moves to the next page every scroll time while auto cycling, and a page on a
 * swipe.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SliderViewAdapter adapter;
    private SliderViewAdapter.ViewHolder holder;
    private int currentPage;
    private int scrollTimeInMillis = 2000;
    private boolean cycling;
    private float downX;

    public SliderView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        holder = null;
        setCurrentPagePosition(0);
    }

    public SliderViewAdapter getSliderAdapter() {
        return adapter;
    }

    public int getCurrentPagePosition() {
        return currentPage;
    }

    public void setCurrentPagePosition(int position) {
        if (adapter == null || adapter.getCount() == 0) {
            currentPage = 0;
            return;
        }
        currentPage = Math.floorMod(position, adapter.getCount());
        if (holder == null) {
            holder = adapter.onCreateViewHolder(this);
            addView(holder.itemView);
        }
        adapter.onBindViewHolder(holder, currentPage);
        invalidate();
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInMillis = seconds * 1000;
    }

    /**
     * Ignored: the dots here never animate, while the library animates its indicator in the chosen
     * style.
     */
    public void setIndicatorAnimation(IndicatorAnimationType animation) {
    }

    /**
     * Ignored: pages here switch at once, while the library animates each page change with the
     * chosen transformation.
     */
    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void startAutoCycle() {
        handler.removeCallbacks(this);
        cycling = true;
        handler.postDelayed(this, scrollTimeInMillis);
    }

    public void stopAutoCycle() {
        cycling = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!cycling) return;
        setCurrentPagePosition(currentPage + 1);
        handler.postDelayed(this, scrollTimeInMillis);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) downX = event.getX();
        return event.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > getResources().getDisplayMetrics().density * 24;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float moved = downX - event.getX();
            if (Math.abs(moved) > getResources().getDisplayMetrics().density * 24) {
                setCurrentPagePosition(currentPage + (moved > 0 ? 1 : -1));
            }
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = adapter != null ? adapter.getCount() : 0;
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 10 * density;
        float x = (getWidth() - (count - 1) * gap) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentPage ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + i * gap, getHeight() - 12 * density, radius, paint);
        }
    }
}
