/*
 * Concrete binding for the statistics layout. A forty-entry id map gives each child view a slot
 * from 1 to 40, and mapBindings fills a forty-one-entry array with the root RelativeLayout at slot
 * 0. The private constructor passes all forty-one slots in the base constructor's parameter order.
 * The layout declares no variables, so setVariable returns false, onFieldChange reports no change,
 * and executeBindings only clears the pending flags. All content is set by callers through the
 * base fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telbetix.whosthis.R;

public class StatsBinding extends AbstractStatsBinding {

    /**
     * In the counts section, label slots are odd and value slots are even. For example,
     * total_char_count_label is 3 and total_char_count is 4. Any change here must be mirrored in
     * the constructor's casts.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.stats_nested_view, 1);
        sViewsWithIds.put(R.id.word_stats_card, 2);
        sViewsWithIds.put(R.id.total_char_count_label, 3);
        sViewsWithIds.put(R.id.total_char_count, 4);
        sViewsWithIds.put(R.id.total_dl_count_label, 5);
        sViewsWithIds.put(R.id.total_dl_count, 6);
        sViewsWithIds.put(R.id.total_ws_count_label, 7);
        sViewsWithIds.put(R.id.total_ws_count, 8);
        sViewsWithIds.put(R.id.total_word_count_label, 9);
        sViewsWithIds.put(R.id.total_word_count, 10);
        sViewsWithIds.put(R.id.total_stop_word_count_label, 11);
        sViewsWithIds.put(R.id.total_stop_word_count, 12);
        sViewsWithIds.put(R.id.total_diff_word_count_label, 13);
        sViewsWithIds.put(R.id.total_diff_word_count, 14);
        sViewsWithIds.put(R.id.total_sentence_count_label, 15);
        sViewsWithIds.put(R.id.total_sentence_count, 16);
        sViewsWithIds.put(R.id.language_label, 17);
        sViewsWithIds.put(R.id.language, 18);
        sViewsWithIds.put(R.id.code_label, 19);
        sViewsWithIds.put(R.id.code, 20);
        sViewsWithIds.put(R.id.longest_word_label, 21);
        sViewsWithIds.put(R.id.longest_word, 22);
        sViewsWithIds.put(R.id.longest_sentence_label, 23);
        sViewsWithIds.put(R.id.longest_sentence, 24);
        sViewsWithIds.put(R.id.stats_ads_container_1, 25);
        sViewsWithIds.put(R.id.ad_view_1, 26);
        sViewsWithIds.put(R.id.word_length_card, 27);
        sViewsWithIds.put(R.id.word_length_chart, 28);
        sViewsWithIds.put(R.id.word_length_title, 29);
        sViewsWithIds.put(R.id.word_length_subtitle, 30);
        sViewsWithIds.put(R.id.save_word_length_button, 31);
        sViewsWithIds.put(R.id.table_title, 32);
        sViewsWithIds.put(R.id.top_words_table, 33);
        sViewsWithIds.put(R.id.stats_ads_container_2, 34);
        sViewsWithIds.put(R.id.ad_view_2, 35);
        sViewsWithIds.put(R.id.word_occurrence_card, 36);
        sViewsWithIds.put(R.id.word_occurrence_chart, 37);
        sViewsWithIds.put(R.id.word_occurrence_title, 38);
        sViewsWithIds.put(R.id.word_occurrence_subtitle, 39);
        sViewsWithIds.put(R.id.save_word_occurrence_button, 40);
    }

    public StatsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 41 is the array size: slot 0 for the root plus the forty mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 41, null, sViewsWithIds));
    }

    private StatsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, not slot order, and each value view comes
        // before its label: codeValue is slot 20 and codeLabel is slot 19. A swap between two
        // TextView slots compiles and runs but binds the wrong view, while a type mismatch throws
        // ClassCastException at construction.
        super(bindingComponent, root, 0
              , (com.google.android.gms.ads.AdView) bindings[26]
              , (com.google.android.gms.ads.AdView) bindings[35]
              , (android.widget.TextView) bindings[20]
              , (android.widget.TextView) bindings[19]
              , (android.widget.TextView) bindings[18]
              , (android.widget.TextView) bindings[17]
              , (android.widget.TextView) bindings[24]
              , (android.widget.TextView) bindings[23]
              , (android.widget.TextView) bindings[22]
              , (android.widget.TextView) bindings[21]
              , (android.widget.ImageButton) bindings[31]
              , (android.widget.ImageButton) bindings[40]
              , (android.widget.RelativeLayout) bindings[25]
              , (android.widget.RelativeLayout) bindings[34]
              , (android.widget.RelativeLayout) bindings[0]
              , (androidx.core.widget.NestedScrollView) bindings[1]
              , (android.widget.TextView) bindings[32]
              , (android.widget.TableLayout) bindings[33]
              , (android.widget.TextView) bindings[4]
              , (android.widget.TextView) bindings[3]
              , (android.widget.TextView) bindings[14]
              , (android.widget.TextView) bindings[13]
              , (android.widget.TextView) bindings[6]
              , (android.widget.TextView) bindings[5]
              , (android.widget.TextView) bindings[16]
              , (android.widget.TextView) bindings[15]
              , (android.widget.TextView) bindings[12]
              , (android.widget.TextView) bindings[11]
              , (android.widget.TextView) bindings[10]
              , (android.widget.TextView) bindings[9]
              , (android.widget.TextView) bindings[8]
              , (android.widget.TextView) bindings[7]
              , (androidx.cardview.widget.CardView) bindings[27]
              , (com.github.mikephil.charting.charts.LineChart) bindings[28]
              , (android.widget.TextView) bindings[30]
              , (android.widget.TextView) bindings[29]
              , (androidx.cardview.widget.CardView) bindings[36]
              , (com.github.mikephil.charting.charts.LineChart) bindings[37]
              , (android.widget.TextView) bindings[39]
              , (android.widget.TextView) bindings[38]
              , (androidx.cardview.widget.CardView) bindings[2]
        );
        // The base constructor filled rootLayout from slot 0, and its locating tag is dropped
        // here.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding, so it can be retrieved from
        // that view later.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // Any non-zero value keeps hasPendingBindings true until the first
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Nothing is bound from the layout, so a pass only resets the flags to 0.
        // hasPendingBindings then returns false until invalidateAll sets 0x2L again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never asks for a rebind.
        return false;
    }
    // pending rebind flags
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is rejected and the caller is told the value
        // was not set.
        return false;
    }
}
