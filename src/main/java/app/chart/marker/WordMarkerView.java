package app.chart.marker;

import android.content.Context;
import android.widget.TextView;

import c.g.b.a.d.h;
import c.g.b.a.e.j;
import c.g.b.a.l.e;

import com.telbetix.whosthis.R;

/**
 * Marker that shows a word and its count; it reads the word from e.i, so entries without one are
 * never shown by it.
 */
public class WordMarkerView extends h {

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
    public void a(j e, c.g.b.a.g.c_2 highlight) {

        if (e.i != null) {
            // The cast to int prints the count without a decimal part. When e.i is null nothing is
            // updated, so the previous text stays.
            markerText.setText(String.format("Word: %s, count: %s", e.i.toString(), (int) e.a()));
            super.a(e, highlight);
        }
    }

    @Override
    public e getOffset() {
        // Negative half width and full height, so a 200x80 view gives (-100, -80); an odd width
        // rounds toward zero, so 201 gives -100.
        return new e(-(getWidth()/2), -getHeight());
    }
}
