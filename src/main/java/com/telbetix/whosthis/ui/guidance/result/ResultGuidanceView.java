/*
 * Overlay view that dims everything except a circle around the fab and, when there are results, a
 * rounded box around the results indicator, then draws a title below that box and a subtitle above
 * the fab. Positions come from a GuidanceLocationProvider set from outside; until one is set,
 * onDraw draws nothing. Radius, title, subtitle and text size come from styled attributes read
 * once in the constructor. The view consumes every touch.
 */
package com.telbetix.whosthis.ui.guidance.result;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.theme.AttrIds;

import com.telbetix.whosthis.R;

/**
 * The view that provides guidance on the results screen.
 */
public final class ResultGuidanceView extends View {
    /**
     * Circle radius in pixels around the fab, also used as the subtitle's right margin.
     */
    public float radius = 0f;
    public String title = "";
    public String subtitle = "";
    public int textSize = 0;
    public final Paint backgroundPaint;
    public final TextPaint textPaint;

    public GuidanceLocationProvider locationProvider;

    /** Converts a dp value to pixels */
    public final float dpToPx(float dp) {
        Resources resources = getResources();
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp, resources.getDisplayMetrics()
        );
    }

    /** Draws the user interface for the view */
    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without a provider the positions are unknown, so nothing is drawn.
        GuidanceLocationProvider provider = locationProvider;
        if (provider != null) {
            // The fab circle and, when there are results, the indicator are both cut out of the dimmed background
            Path highlightViewPath = new Path();
            highlightViewPath.addCircle(
                    provider.getFabLocation().x,
                    provider.getFabLocation().y,
                    radius,
                    Path.Direction.CW
            );
            highlightViewPath.close();

            // The indicator cut-out is 5dp wider on each side; the rectangle is built even without
            // results because the title is placed from its bottom.
            RectF indicatorViewRect = new RectF(
                    provider.getIndicatorBounds().left - dpToPx(5f),
                    provider.getIndicatorBounds().top,
                    provider.getIndicatorBounds().right + dpToPx(5f),
                    provider.getIndicatorBounds().bottom
            );

            if (provider.hasResults()) {
                highlightViewPath.addRoundRect(
                        indicatorViewRect,
                        20f,
                        20f,
                        Path.Direction.CW
                );
            }
            highlightViewPath.close();

            if (canvas != null) {
                int save = canvas.save();
                // clipOutPath exists from API 26; older versions subtract the path with a
                // DIFFERENCE clip instead.
                if (Build.VERSION.SDK_INT < 26) {
                    canvas.clipPath(highlightViewPath, Region.Op.DIFFERENCE);
                } else {
                    canvas.clipOutPath(highlightViewPath);
                }
                try {
                    // Fills the whole clipped canvas, leaving the highlighted shapes undimmed;
                    // restoring the saved count removes the clip before the text is drawn.
                    canvas.drawPaint(backgroundPaint);
                } finally {
                    canvas.restoreToCount(save);
                }
            }

            textPaint.setTextSize(textSize);

            // Wraps the title to 250dp, centred, with normal line spacing.
            StaticLayout description1StaticLayout = new StaticLayout(
                    title,
                    textPaint,
                    (int) dpToPx(250f),
                    Layout.Alignment.ALIGN_CENTER,
                    1.0f,
                    0.0f,
                    false
            );

            if (canvas != null) {
                // Integer arithmetic centres the layout horizontally, e.g. width 1080 and layout
                // 656 gives 212; an odd difference drops the half pixel.
                float text1X = (getWidth() - description1StaticLayout.getWidth()) / 2;
                // Places the title 12dp below the widened indicator box.
                float text1Y = indicatorViewRect.bottom + dpToPx(12f);
                int save = canvas.save();
                canvas.translate(text1X, text1Y);
                try {
                    description1StaticLayout.draw(canvas);
                } finally {
                    canvas.restoreToCount(save);
                }
            }

            StaticLayout description2StaticLayout = new StaticLayout(
                    subtitle,
                    textPaint,
                    (int) dpToPx(250f),
                    Layout.Alignment.ALIGN_CENTER,
                    1.0f,
                    0.0f,
                    false
            );
            // Right-aligns the subtitle, leaving radius pixels to the right edge, e.g. 1080 - 656
            // - 84 gives 340.
            float text2X = getWidth() - description2StaticLayout.getWidth() - radius;

            if (canvas != null) {
                // The subtitle's top sits 90dp above the fab centre.
                float text2Y = provider.getFabLocation().y - dpToPx(90f);
                int save = canvas.save();
                canvas.translate(text2X, text2Y);
                try {
                    description2StaticLayout.draw(canvas);
                } finally {
                    canvas.restoreToCount(save);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch so taps do not reach views behind the overlay.
        return true;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public final GuidanceLocationProvider getGuidanceLocationProvider() {
        return locationProvider;
    }

    /** Set a location provider to access their parent view's elements */
    public final void setGuidanceLocationProvider(GuidanceLocationProvider locationProvider) {
        this.locationProvider = locationProvider;

        // Requests a redraw so the new positions are used.
        invalidate();
    }

    /** Provides the location required in the view */
    public interface GuidanceLocationProvider {
        RectF getIndicatorBounds();

        /** Provides the location of Fab in the view */
        PointF getFabLocation();

        boolean hasResults();
    }

    public ResultGuidanceView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Attribute indices used: 0 radius, 1 subtitle, 2 title, 3 text size; missing values
        // default to 0 or an empty string.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, AttrIds.quadAttrs, 0, 0);
        try {
            radius = array.getDimension(0, 0f);
            String title = array.getString(2);
            this.title = title == null ? "" : title;
            String subtitle = array.getString(1);
            this.subtitle = subtitle != null ? subtitle : "";
            textSize = array.getDimensionPixelSize(3, 0);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            array.recycle();
        }

        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.transparent_50));
        paint.setAntiAlias(true);
        backgroundPaint = paint;

        TextPaint paint1 = new TextPaint();
        paint1.setStrokeWidth(6f);
        paint1.setColor(ContextCompat.getColor(context, R.color.white));
        paint1.setTypeface(Typeface.DEFAULT);
        // Text gets a small grey shadow offset by one pixel in each direction.
        paint1.setShadowLayer(2f, 1f, 1f, Color.GRAY);
        paint1.setAntiAlias(true);
        textPaint = paint1;
    }
}
