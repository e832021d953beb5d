/*
 * Supplies a list of TImage items to an auto image slider. onCreateViewHolder inflates one item
 * layout into an ImageViewHolder. onBindViewHolder then fills the holder for position i: the
 * item's display link becomes a small light-gray caption, Picasso loads the image from the item's
 * link, and a long-click listener passes the item's context link to openLink. getCount and binding
 * both read the same stored list, so they agree on its size and order.
 */
package app.dialog.image;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.service.TImage;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ImageSliderAdapter extends SliderViewAdapter {

    public final Context context;
    public final List<TImage> items;
    /**
     * ImageLongClickListener calls this with an image's context link, and the returned Boolean
     * tells the slider whether the long click was consumed.
     */
    public final Function1<String, Boolean> openLink;

    public ImageSliderAdapter(Context context, List<TImage> list, Function1<? super String, Boolean> openLink) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "sliderItems");
        Intrinsics.checkNotNullParameter(openLink, "openLink");
        this.context = context;
        this.items = list;
        // The unchecked cast only narrows the declared type from ? super String to String so the
        // field can be invoked with a String.
        this.openLink = (Function1<String, Boolean>) openLink;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(SliderViewAdapter.ViewHolder holder, int i) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        Intrinsics.checkNotNullParameter(imageViewHolder, "viewHolder");
        TImage sliderImage = this.items.get(i);

        // set caption text and style
        imageViewHolder.descriptionView.setText(sliderImage.getDisplayLink());
        imageViewHolder.descriptionView.setTextSize(12);
        imageViewHolder.descriptionView.setTextColor(Color.LTGRAY);

        // Load image and optionally resize to make the image load faster
        RequestCreator request = Picasso.with(this.context).load(sliderImage.getLink());
        // Sets a 2048 by 1600 target size. Together with onlyScaleDown below, only images larger
        // than this are shrunk, and smaller ones keep their own size instead of being enlarged.
        request.resize(2048, 1600);
        request.onlyScaleDown();
        // Passing a null callback means load success or failure is not reported back to the
        // adapter.
        request.into(imageViewHolder.imageView, null);

        // A new listener is attached on every bind, so a reused holder always opens the link of
        // the item it now shows rather than the one it showed before.
        imageViewHolder.itemView.setOnLongClickListener(new ImageLongClickListener(this, sliderImage));
    }

    @Override
    public SliderViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflating with a null parent means the layout_ attributes on the item's root element are
        // not applied from any parent.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_item, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate");
        return new ImageViewHolder(inflate);
    }

    /**
     * Looks up the image view and caption view once per inflated item, so each bind only sets
     * their contents.
     */
    public static final class ImageViewHolder extends SliderViewAdapter.ViewHolder {

        public ImageView imageView;
        public TextView descriptionView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.imageView = (ImageView) itemView.findViewById(R.id.iv_auto_image_slider);

            // the gif container view is looked up but not used
            ImageView gifContainerImageView = (ImageView) itemView.findViewById(R.id.iv_gif_container);

            this.descriptionView = (TextView) itemView.findViewById(R.id.tv_auto_image_slider);
        }
    }
}
