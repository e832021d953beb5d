/*
 * Abstract binding base for a layout with an animation container, a scrolling root and an image
 * slider inside a card. It stores those four views and requires subclasses to accept an
 * ImageDialogViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.smarteist.autoimageslider.SliderView;

import app.dialog.image.ImageDialogViewModel;

public abstract class SliderBaseBinding extends ViewDataBinding {
    public final FrameLayout animationContainer;
    public final ScrollView rootScrollView;
    public final SliderView imageSlider;
    public final CardView imageSliderContainer;


    /**
     * Subclasses pass the LottieAnimationView, FrameLayout, ScrollView, SliderView and CardView in
     * that order.
     */
    public SliderBaseBinding(Object obj, View view, int i, LottieAnimationView lottieAnimationView, FrameLayout frameLayout, ScrollView scrollView, SliderView sliderView, CardView cardView) {
        super(obj, view, i);
        this.animationContainer = frameLayout;
        this.rootScrollView = scrollView;
        this.imageSlider = sliderView;
        this.imageSliderContainer = cardView;
    }

    public abstract void setViewModel(ImageDialogViewModel imageDialogViewModel);
}
