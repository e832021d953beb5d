/*
 * Re-exports two generated styleable attribute arrays under shorter names.
 */
package app.theme;

import com.telbetix.whosthis.R;

public final class AttrIds {
    public static final int[] pairAttrs = R.styleable.CropView;
    public static final int[] quadAttrs = R.styleable.ResultGuidanceView;
}
