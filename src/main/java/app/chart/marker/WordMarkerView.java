/*
 * Chart marker that shows the word attached to a point as its data, with the point's y value as a
 * count, drawn centered above the point.
 */
package app.chart.marker;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import com.telbetix.whosthis.R;

public class WordMarkerView extends MarkerView {

    /**
     * the text view of the marker view
     */
    public final TextView markerText;

    /**
     * constructor for word marker view
     * @param context context
     */
    public WordMarkerView(Context context) {
        super(context, R.layout.marker_view);
        markerText = findViewById(R.id.marker_text_view);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e.getData() != null) {
            // The y value is cast to int, so 7.9 shows as 7. The word is the data object's
            // toString.
            markerText.setText(String.format("Word: %s, count: %s", e.getData().toString(), (int) e.getY()));
            super.refreshContent(e, highlight);
        }
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker half its width to the left and its full height up, so a 120 by 40
        // marker gets the offset (-60, -40).
        return new MPPointF(-(getWidth()/2), -getHeight());
    }
}
