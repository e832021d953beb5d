/*
 * Long-pressing a slider image passes that image's context link to the adapter's openLink
 * function, and that function's Boolean becomes the long-click's handled result.
 */
package app.dialog.image;

import android.view.View;

import com.telbetix.whosthis.service.TImage;

public final class ImageLongClickListener implements View.OnLongClickListener {

    public final ImageSliderAdapter adapter;

    public final TImage image;

    public ImageLongClickListener(
            ImageSliderAdapter adapter,
            TImage image) {

        this.adapter = adapter;
        this.image = image;
    }

    @Override
    public final boolean onLongClick(View view) {
        return adapter.openLink.invoke(image.getContextLink());
    }
}
