package app.chart.marker;

import android.content.Context;
import android.widget.TextView;

import c.g.b.a.d.h;
import c.g.b.a.e.j;
import c.g.b.a.l.e;

import com.telbetix.whosthis.R;

/**
 * Marker that shows a word length and its count. Entries with a null e.i are skipped even though
 * the length comes from e.b().
 */
public class LengthMarkerView extends h {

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
    public void a(j e, c.g.b.a.g.c_2 highlight) {

        if (e.i != null) {
            // Both values are cast to int so they print without a decimal part, for example 5
            // rather than 5.0.
            markerText.setText(String.format("Length: %s, count: %s", (int) e.b(), (int) e.a()));
            super.a(e, highlight);
        }
    }

    @Override
    public e getOffset() {
        // Same offset as WordMarkerView: half the width left and the full height up, so 200x80
        // gives (-100, -80).
        return new e(-(getWidth()/2), -getHeight());
    }
}
