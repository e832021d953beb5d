/*
 * Stand-in for MPAndroidChart (not served): a view that draws its data with android.graphics.Canvas, highlights
 * the entry nearest a tap (showing the marker there) and saves itself as a PNG.
 */
package com.github.mikephil.charting.charts;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    /**
     * The description and the legend on the next line are kept for setup calls but never drawn,
     * while MPAndroidChart draws both.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    protected final XAxis xAxis = new XAxis();
    private boolean touchEnabled = true;
    private float maxHighlightDistance = Utils.convertDpToPixel(500f);
    private IMarker marker;
    protected Highlight highlight;
    protected Entry highlightedEntry;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        highlight = null;
        highlightedEntry = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setMaxHighlightDistance(float distanceDp) {
        maxHighlightDistance = Utils.convertDpToPixel(distanceDp);
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    /** Pixel position of an entry. */
    protected abstract float[] pixelOf(Entry entry);

    /** Draws the axes and the data into the view's area. */
    protected abstract void drawChart(Canvas canvas);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) return false;
        // Every finger lift picks the nearest entry afresh, so tapping the highlighted entry keeps
        // it highlighted, while MPAndroidChart clears the highlight on a second tap of the same
        // entry.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            highlight = null;
            highlightedEntry = null;
            float best = maxHighlightDistance;
            for (int i = 0; i < mData.getDataSetCount(); i++) {
                IDataSet<? extends Entry> set = mData.getDataSets().get(i);
                for (int j = 0; j < set.getEntryCount(); j++) {
                    Entry entry = set.getEntryForIndex(j);
                    float[] p = pixelOf(entry);
                    float distance = (float) Math.hypot(p[0] - event.getX(), p[1] - event.getY());
                    if (distance <= best) {
                        best = distance;
                        highlight = new Highlight(entry.getX(), entry.getY(), i);
                        highlightedEntry = entry;
                    }
                }
            }
            if (highlightedEntry != null && marker != null) marker.refreshContent(highlightedEntry, highlight);
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Data with no data sets also shows the no-data text here, while MPAndroidChart shows it
        // only while no data is set at all.
        if (mData == null || mData.getDataSetCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(Utils.convertDpToPixel(12f));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawChart(canvas);
        if (highlightedEntry != null && marker != null) {
            float[] p = pixelOf(highlightedEntry);
            marker.draw(canvas, p[0], p[1]);
        }
    }

    /** The chart as drawn on screen. */
    public Bitmap getChartBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (getBackground() == null) canvas.drawColor(Color.WHITE);
        draw(canvas);
        return bitmap;
    }

    /** Writes the chart as <fileName>.png into the Pictures directory and records it in the MediaStore. */
    public boolean saveToGallery(String fileName, int quality) {
        if (!fileName.endsWith(".png")) fileName += ".png";
        // Saves into the public Pictures directory, while MPAndroidChart writes into DCIM, in an
        // optional subfolder.
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!directory.isDirectory() && !directory.mkdirs()) return false;
        File file = new File(directory, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!getChartBitmap().compress(Bitmap.CompressFormat.PNG, quality, out)) return false;
        } catch (IOException e) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileName);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.SIZE, file.length());
        try {
            getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            // The file is written; a device without a media provider just doesn't list it.
        }
        return true;
    }

    public boolean saveToGallery(String fileName) {
        return saveToGallery(fileName, 40);
    }
}
