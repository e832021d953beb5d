/*
 * Floating action button that slides to a target offset and pops in or out with a scale animation
 * around its pivot. show(tX, tY) always animates the translation but plays the grow animation only
 * when the button was not already visible; hide shrinks only a visible button. Both paths share
 * the 200 ms duration and the interpolator loaded from resources.
 */
package com.telbetix.whosthis.ui.entry;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gordonwong.materialsheetfab.AnimatedFab;
import com.telbetix.whosthis.R;

/**
 * Floating action button that shows and hides itself with a scale animation
 */
public final class EntryFab extends FloatingActionButton implements AnimatedFab {
    public final int animDuration;

    public EntryFab(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        animDuration = 200;
    }

    private Interpolator getInterpolator() {
        return AnimationUtils.loadInterpolator(getContext(), R.interpolator.msf_interpolator);
    }

    /** Shows the floating action button with an animation */
    @Override
    public void show(float tX, float tY) {
        animate().setInterpolator(getInterpolator())
                .setDuration(animDuration)
                .translationX(tX)
                .translationY(tY);

        // The scale-in runs only on a hidden-to-visible change, so repeated show calls just move
        // the button.
        if (getVisibility() != View.VISIBLE) {
            float x = getPivotX() + tX;
            float y = getPivotY() + tY;

            ScaleAnimation scaleAnimation;
            // The pivot is moved by the translation, e.g. pivot (28, 28) with tX 0 and tY -40
            // gives (28, -12); if either coordinate is exactly 0 the view's centre is used
            // instead.
            if (x != 0.0f && y != 0.0f) {
                scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, x, y);
            } else {
                scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
            }

            scaleAnimation.setDuration(animDuration);
            scaleAnimation.setInterpolator(getInterpolator());

            this.startAnimation(scaleAnimation);
        }
        this.setVisibility(View.VISIBLE);
    }

    /** Hides the floating action button with an animation */
    @Override
    public void hide() {
        if (this.getVisibility() == View.VISIBLE) {
            // Uses the current translation, so the shrink centres on where the button actually
            // sits.
            float x = getPivotX() + getTranslationX();
            float y = getPivotY() + getTranslationY();

            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, x, y);
            scaleAnimation.setDuration(animDuration);
            scaleAnimation.setInterpolator(getInterpolator());

            startAnimation(scaleAnimation);
        }
        this.setVisibility(View.INVISIBLE);
    }

    /** Shows the floating action button without translation */
    @Override
    public void show() {
        show(0f, 0f);
    }
}
