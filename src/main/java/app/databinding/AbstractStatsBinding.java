/*
 * Base binding for the text statistics screen. It keeps the views that callers fill at runtime:
 * the value text views for the counts, language, code and longest word and sentence; the two
 * LineCharts with their save buttons; the top-words table; the two AdViews with their containers;
 * and the scroll and root layouts. StatsBinding resolves every view of the layout by index and
 * hands them to the constructor, which discards the label, title and card views. No view model is
 * declared, so all content is set directly through these fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractStatsBinding extends ViewDataBinding {
    public final com.google.android.gms.ads.AdView adViewOne;
    public final com.google.android.gms.ads.AdView adViewTwo;
    public final android.widget.TextView codeValue;
    public final android.widget.TextView languageValue;
    public final android.widget.TextView longestSentenceValue;
    public final android.widget.TextView longestWordValue;
    public final android.widget.ImageButton saveWordLengthButton;
    public final android.widget.ImageButton saveWordOccurrenceButton;
    public final android.widget.RelativeLayout statsAdsContainerOne;
    public final android.widget.RelativeLayout statsAdsContainerTwo;
    /**
     * rootLayout comes from slot 0 of StatsBinding's mapped array. That slot holds the layout's
     * root and is the one slot the id map does not list.
     */
    public final android.widget.RelativeLayout rootLayout;
    public final androidx.core.widget.NestedScrollView statsNestedScrollView;
    public final android.widget.TableLayout topWordsTable;
    /**
     * The total*Text fields take the value views passed as totalCharCount, totalDiffWordCount and
     * so on. The matching *Label views are not stored.
     */
    public final android.widget.TextView totalCharCountText;
    public final android.widget.TextView totalDiffWordCountText;
    public final android.widget.TextView totalDlCountText;
    public final android.widget.TextView totalSentenceCountText;
    public final android.widget.TextView totalStopWordCountText;
    public final android.widget.TextView totalWordCountText;
    public final android.widget.TextView totalWsCountText;
    public final com.github.mikephil.charting.charts.LineChart wordLengthChart;
    public final com.github.mikephil.charting.charts.LineChart wordOccurrenceChart;

    /**
     * Parameters come mostly in value/label pairs, with the value first, and layout-only views
     * such as titles and cards sit between them. Almost every parameter is a TextView, so a
     * swapped pair compiles and binds the wrong view. Any new parameter must be added at the same
     * position in StatsBinding's argument list.
     */
    public AbstractStatsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.gms.ads.AdView adViewOne
        , com.google.android.gms.ads.AdView adViewTwo
        , android.widget.TextView codeValue
        , android.widget.TextView codeLabel
        , android.widget.TextView languageValue
        , android.widget.TextView languageLabel
        , android.widget.TextView longestSentenceValue
        , android.widget.TextView longestSentenceLabel
        , android.widget.TextView longestWordValue
        , android.widget.TextView longestWordLabel
        , android.widget.ImageButton saveWordLengthButton
        , android.widget.ImageButton saveWordOccurrenceButton
        , android.widget.RelativeLayout statsAdsContainerOne
        , android.widget.RelativeLayout statsAdsContainerTwo
        , android.widget.RelativeLayout rootLayout
        , androidx.core.widget.NestedScrollView statsNestedScrollView
        , android.widget.TextView tableTitle
        , android.widget.TableLayout topWordsTable
        , android.widget.TextView totalCharCount
        , android.widget.TextView totalCharCountLabel
        , android.widget.TextView totalDiffWordCount
        , android.widget.TextView totalDiffWordCountLabel
        , android.widget.TextView totalDlCount
        , android.widget.TextView totalDlCountLabel
        , android.widget.TextView totalSentenceCount
        , android.widget.TextView totalSentenceCountLabel
        , android.widget.TextView totalStopWordCount
        , android.widget.TextView totalStopWordCountLabel
        , android.widget.TextView totalWordCount
        , android.widget.TextView totalWordCountLabel
        , android.widget.TextView totalWsCount
        , android.widget.TextView totalWsCountLabel
        , androidx.cardview.widget.CardView wordLengthCard
        , com.github.mikephil.charting.charts.LineChart wordLengthChart
        , android.widget.TextView wordLengthSubtitle
        , android.widget.TextView wordLengthTitle
        , androidx.cardview.widget.CardView wordOccurrenceCard
        , com.github.mikephil.charting.charts.LineChart wordOccurrenceChart
        , android.widget.TextView wordOccurrenceSubtitle
        , android.widget.TextView wordOccurrenceTitle
        , androidx.cardview.widget.CardView wordStatsCard
    ) {
        // Twenty-two of the forty-one views passed in are kept. None of the labels, titles or
        // cards is kept.
        super(_bindingComponent, _root, _localFieldCount);
        this.adViewOne = adViewOne;
        this.adViewTwo = adViewTwo;
        this.codeValue = codeValue;
        this.languageValue = languageValue;
        this.longestSentenceValue = longestSentenceValue;
        this.longestWordValue = longestWordValue;
        this.saveWordLengthButton = saveWordLengthButton;
        this.saveWordOccurrenceButton = saveWordOccurrenceButton;
        this.statsAdsContainerOne = statsAdsContainerOne;
        this.statsAdsContainerTwo = statsAdsContainerTwo;
        this.rootLayout = rootLayout;
        this.statsNestedScrollView = statsNestedScrollView;
        this.topWordsTable = topWordsTable;
        this.totalCharCountText = totalCharCount;
        this.totalDiffWordCountText = totalDiffWordCount;
        this.totalDlCountText = totalDlCount;
        this.totalSentenceCountText = totalSentenceCount;
        this.totalStopWordCountText = totalStopWordCount;
        this.totalWordCountText = totalWordCount;
        this.totalWsCountText = totalWsCount;
        this.wordLengthChart = wordLengthChart;
        this.wordOccurrenceChart = wordOccurrenceChart;
    }
}
