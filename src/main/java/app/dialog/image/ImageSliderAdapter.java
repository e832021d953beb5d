package app.dialog.image;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import c.k.a.g;
import c.l.a.t_2;
import c.l.a.x_2;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.service.TImage;

import java.util.List;

import x.r.b.l;
import x.r.c.j;

/**
 * Binds each TImage to a slide that shows its picture with its display link as caption. A long
 * press passes the image's context link to openLink.
 */
public final class ImageSliderAdapter extends g {

    public final Context context;
    public final List<TImage> items;
    public final l<String, Boolean> openLink;

    public ImageSliderAdapter(Context context, List<TImage> list, l<? super String, Boolean> openLink) {
        j.e(context, "context");
        j.e(list, "sliderItems");
        j.e(openLink, "openLink");
        this.context = context;
        // The list is stored, not copied, so later changes to the caller's list change what c()
        // and p() see.
        this.items = list;
        this.openLink = (l<String, Boolean>) openLink;
    }

    @Override
    public int c() {
        return this.items.size();
    }

    @Override
    public void p(g.a holder, int i) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        j.e(imageViewHolder, "viewHolder");
        TImage sliderImage = this.items.get(i);

        // set caption text and style
        imageViewHolder.descriptionView.setText(sliderImage.getDisplayLink());
        // TextView.setTextSize(float) reads the value in sp, so this is 12sp.
        imageViewHolder.descriptionView.setTextSize(12);
        imageViewHolder.descriptionView.setTextColor(Color.LTGRAY);

        // Load image and optionally resize to make the image load faster
        x_2 request = t_2.g(this.context).e(sliderImage.getLink());
        request.b.a(2048, 1600);
        // Read after the size call so the guard sees the values it set; e is set only once the
        // guard passes.
        if (request.b.d == 0 && request.b.c == 0) {
            throw new IllegalStateException("onlyScaleDown can not be applied without resize");
        }
        request.b.e = true;
        request.a(imageViewHolder.imageView, null);

        // A new listener is made on every bind, so a reused holder opens the link of the item it
        // now shows.
        imageViewHolder.a.setOnLongClickListener(new ImageLongClickListener(this, sliderImage));
    }

    @Override
    public g.a q(ViewGroup parent) {
        j.e(parent, "parent");
        // No parent is passed, so layout_* attributes on the layout's root are not applied.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_item, null);
        j.d(inflate, "inflate");
        return new ImageViewHolder(inflate);
    }

    public static final class ImageViewHolder extends g.a {

        public ImageView imageView;
        public TextView descriptionView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            j.e(itemView, "itemView");
            this.imageView = (ImageView) itemView.findViewById(R.id.iv_auto_image_slider);

            // the gif container view is looked up but not used
            ImageView gifContainerImageView = (ImageView) itemView.findViewById(R.id.iv_gif_container);

            this.descriptionView = (TextView) itemView.findViewById(R.id.tv_auto_image_slider);
        }
    }
}
