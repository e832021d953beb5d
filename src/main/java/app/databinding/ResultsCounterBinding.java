/*
 * Abstract binding for the results counter layout. The constructor receives eight views but keeps
 * only processedText and the outer root layout, the latter exposed as resultsCounterLayout.
 * setState receives a ResultViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.result.action.ResultViewModel;

public abstract class ResultsCounterBinding extends ViewDataBinding {
  public final RelativeLayout resultsCounterLayout;

  public final TextView processedText;

  public ResultsCounterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, TextView pleaseBePatient, TextView processedText,
      NestedScrollView processedTextContainer, ContentLoadingProgressBar progressBar,
      RelativeLayout counterLayout, TextView resultsFound,
      RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.processedText = processedText;
    // resultsCounterLayout takes the rootLayout argument, not counterLayout, so it refers to the
    // outermost layout.
    this.resultsCounterLayout = rootLayout;
  }

  public abstract void setState(ResultViewModel state);
}
