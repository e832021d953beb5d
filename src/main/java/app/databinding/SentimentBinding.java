/*
 * Abstract binding for the sentiment screen. It holds the main animation, an emoji container with
 * happy, neutral and sad animations, the score text, a horizontal bar chart, the result layout and
 * the scroll container at the root. setState receives a SentimentViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.github.mikephil.charting.charts.HorizontalBarChart;

import app.ui.sentiment.SentimentViewModel;

public abstract class SentimentBinding extends ViewDataBinding {
  public final LottieAnimationView animationView;

  public final FrameLayout emojiContainer;

  public final LottieAnimationView happyView;

  public final LottieAnimationView neutralView;

  public final LottieAnimationView sadView;

  public final TextView scoreText;

  public final HorizontalBarChart sentimentChart;

  public final RelativeLayout sentimentResult;

  public final ScrollView scrollContainer;

  /**
   * The arguments are positional. The impl passes them from fixed array indices, so their order
   * must match its cast list.
   */
  public SentimentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, FrameLayout emojiContainer, LottieAnimationView happyView,
      LottieAnimationView neutralView, LottieAnimationView sadView, TextView scoreText,
      HorizontalBarChart sentimentChart, ScrollView scrollContainer, RelativeLayout sentimentResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.emojiContainer = emojiContainer;
    this.happyView = happyView;
    this.neutralView = neutralView;
    this.sadView = sadView;
    this.scoreText = scoreText;
    this.sentimentChart = sentimentChart;
    this.scrollContainer = scrollContainer;
    this.sentimentResult = sentimentResult;
  }

  public abstract void setState(SentimentViewModel state);
}
