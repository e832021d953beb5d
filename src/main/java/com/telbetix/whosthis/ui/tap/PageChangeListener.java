package com.telbetix.whosthis.ui.tap;

import androidx.viewpager.widget.ViewPager;

/**
 * Implements every page change callback as a no-op. TapFragment registers it, so scrolling or
 * selecting a page triggers nothing.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
