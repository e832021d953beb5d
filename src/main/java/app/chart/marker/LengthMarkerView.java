/*
 * Chart marker that shows a point's x value as a length and its y value as a count, drawn centered
 * above the touched point.
 */
package app.chart.marker;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import com.telbetix.whosthis.R;

public class LengthMarkerView extends MarkerView {

    /**
     * the text view of the marker view
     */
    public final TextView markerText;

    /**
     * constructor for word length marker view
     * @param context context
     */
    public LengthMarkerView(Context context) {
        super(context, R.layout.marker_view);
        markerText = findViewById(R.id.marker_text_view);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Entries without attached data leave both the text and the marker position unrefreshed.
        if (e.getData() != null) {
            markerText.setText(String.format("Length: %s, count: %s", (int) e.getX(), (int) e.getY()));
            super.refreshContent(e, highlight);
        }
    }

    @Override
    public MPPointF getOffset() {
        // A width of 120 and a height of 40 give an offset of (-60, -40), which centers the marker
        // horizontally and puts its bottom edge at the point.
        return new MPPointF(-(getWidth()/2), -getHeight());
    }
}
