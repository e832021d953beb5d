/*
 * Computes statistics for a text, shows them on a stats screen, and builds and exports two line
 * charts. The analyzeText method runs several WordCounter instances over segment, word and
 * sentence iterators. It fills a table with the top twenty non-stopword words, estimates a
 * dominant Unicode block from the most frequent words, and then writes every figure into the
 * binding on the main thread before revealing the scroll view. The two chart methods share one
 * sequence: style the chart on Main, attach a marker view, build entries that start from an origin
 * point, set the data and invalidate on Main. When saveToGallery succeeds, it posts the saved file
 * name through wordFrequencies and logs an analytics event.
 */
package app.chart.marker

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.lifecycle.AndroidViewModel
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.databinding.AbstractStatsBinding
import app.language.tokens.FilteredSegmentIterator
import app.language.tokens.SentenceIterator
import app.language.tokens.WordIterator
import app.language2.Language
import app.language2.LanguagePatterns
import app.language2.WordCounter
import app.logging.Logger
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.theme.getFormattedCurrentTimestamp
import app.theme.scaleByDensity
import app.util.ChartHelper
import app.util.SingleLiveEvent
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.Character.UnicodeBlock
import java.text.DecimalFormat
import java.util.Locale

class StatsViewModel(context: Application) : AndroidViewModel(context) {

    val context: Application = context

    /**
     * Receives the file name of each successfully saved chart, and only on success.
     */
    val wordFrequencies = SingleLiveEvent<String>()

    /**
     * Must be called from a coroutine; the counting runs on the caller's dispatcher, and each
     * change to the table and binding is switched to Dispatchers.Main. The counter parameter is
     * used only as the denominator for the percentage column.
     */
    @SuppressLint("SetTextI18n")
    suspend fun analyzeText(text: String, counter: WordCounter<String>, locale: Locale, language: Language, binding: AbstractStatsBinding) {
        // The five counters walk the same text. Characters, letters or digits, and whitespace
        // differ only in the predicate passed to FilteredSegmentIterator.
        val charCounter = WordCounter(FilteredSegmentIterator(text, locale) { true })
        val letterCounter = WordCounter(FilteredSegmentIterator(text, locale) { Character.isLetterOrDigit(it) })
        val spaceCounter = WordCounter(FilteredSegmentIterator(text, locale) { Character.isWhitespace(it) })
        val wordCounter = WordCounter(WordIterator(text, locale))
        val sentenceCounter = WordCounter(SentenceIterator(text, locale))
        val wordTable = binding.topWordsTable
        var totalStopCount = 0

        // Adds together the occurrences of every distinct word that the language marks as a
        // stopword, so a stopword seen three times adds 3.
        wordCounter.getSortedEntries().forEach {
            if (language.isStopword(it.key)) {
                totalStopCount += it.value
            }
        }

        var longestWord = ""
        // Splits on single spaces after turning newlines into spaces, so punctuation stays
        // attached to the word. The strict comparison keeps the first of equally long words; for
        // "a bb cc", the result is "bb".
        for (word in text.replace("\n", " ").split(" ")) {
            if (word.length > longestWord.length) {
                longestWord = word
            }
        }

        // Clears rows from any earlier analysis before new ones are added.
        withContext(Dispatchers.Main) { wordTable.removeAllViews() }

        val divisor = 100.0.toFloat()
        val formatter = DecimalFormat("#.##")
        // Stopwords are removed before the list is sorted with the counter's own comparator, so
        // the table can hold fewer than twenty rows when the text has fewer distinct
        // non-stopwords.
        val entries = wordCounter.counts.entries
            .filter { !language.isStopword(it.key) }
            .sortedWith(wordCounter.sortComparator)
            .take(20)
        // Each row holds three centred cells: the word, its count, and its share as a percentage.
        for (entry in entries) {
            val tableRow = TableRow(context)
            val layout = TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            layout.gravity = Gravity.CENTER
            tableRow.layoutParams = layout

            val trParams = TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            trParams.gravity = Gravity.CENTER
            val textView = TextView(context)
            textView.text = entry.key.toString()
            textView.layoutParams = trParams
            tableRow.addView(textView)

            val tr1Params = TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            tr1Params.gravity = Gravity.CENTER
            val textView1 = TextView(context)
            textView1.text = entry.value.toString()
            textView1.layoutParams = tr1Params
            tableRow.addView(textView1)

            val tr2Params = TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            tr2Params.gravity = Gravity.CENTER
            val textView2 = TextView(context)
            // The share is the count times 100 divided by counter.totalCount, formatted to at most
            // two decimals. For example, 7 of 60 gives 11.666…, shown as "11.67%".
            textView2.text = "${formatter.format(entry.value.toFloat() * divisor / counter.totalCount)}%"
            textView2.layoutParams = tr2Params
            tableRow.addView(textView2)

            withContext(Dispatchers.Main) {
                wordTable.addView(tableRow)
            }
        }

        // Sentences are the keys of sentenceCounter, so a sentence that repeats is compared only
        // once; equal lengths keep the first key found.
        var longestSentence = ""
        for (sentence in sentenceCounter.counts.keys) {
            if (sentence.length > longestSentence.length) {
                longestSentence = sentence
            }
        }

        withContext(Dispatchers.Main) {
            val codeCounter = WordCounter(WordIterator(text, locale))
            val blockCounter = WordCounter<UnicodeBlock>()
            var latin1 = false
            var latinExtended = false

            // Count the Unicode blocks of the most frequent words
            codeCounter.getTopWords(50).forEach {
                var block = UnicodeBlock.of(it.codePointAt(0))
                if (block == UnicodeBlock.BASIC_LATIN && LanguagePatterns.latinExtendedPattern.matcher(it).find()) {
                    block = UnicodeBlock.LATIN_EXTENDED_A
                } else if (block == UnicodeBlock.BASIC_LATIN && LanguagePatterns.latin1Pattern.matcher(it).find()) {
                    block = UnicodeBlock.LATIN_1_SUPPLEMENT
                }
                if (block == UnicodeBlock.LATIN_1_SUPPLEMENT) {
                    latin1 = true
                }
                if (block == UnicodeBlock.LATIN_EXTENDED_A) {
                    latinExtended = true
                }
                blockCounter.add(block, 1)
            }

            // For empty text there are no top words, so code stays null and the code field shows
            // an empty string.
            val topBlocks = blockCounter.getTopWords(1)
            var code = if (topBlocks.isNotEmpty()) topBlocks[0] else null
            // A Latin result is raised to the widest Latin block seen among the top words. For
            // example, if BASIC_LATIN wins but one word matched the extended pattern,
            // LATIN_EXTENDED_A is shown.
            if (code == UnicodeBlock.BASIC_LATIN || code == UnicodeBlock.LATIN_1_SUPPLEMENT) {
                code = if (latinExtended) {
                    UnicodeBlock.LATIN_EXTENDED_A
                } else if (latin1) {
                    UnicodeBlock.LATIN_1_SUPPLEMENT
                } else {
                    code
                }
            }
            // Long sentences are cut to their first 230 characters, and "..." is appended, so a
            // 300-character sentence shows 233 characters.
            val sentence = if (longestSentence.length > 230) longestSentence.substring(0, 230) + "..." else longestSentence
            binding.codeValue.text = code?.toString() ?: ""
            binding.languageValue.text = language.name
            binding.totalDlCountText.text = letterCounter.totalCount.toString()
            binding.totalCharCountText.text = charCounter.totalCount.toString()
            binding.totalWsCountText.text = spaceCounter.totalCount.toString()
            binding.totalWordCountText.text = wordCounter.totalCount.toString()
            // Counts distinct words, which differs from totalWordCountText above, where repeats
            // are counted.
            binding.totalDiffWordCountText.text = "${wordCounter.getSortedEntries().size}"
            binding.longestWordValue.text = longestWord
            binding.totalStopWordCountText.text = totalStopCount.toString()
            binding.longestSentenceValue.text = sentence
            binding.totalSentenceCountText.text = sentenceCounter.totalCount.toString()

            // The delayed transition must begin before the visibility change so that the reveal is
            // animated.
            TransitionManager.beginDelayedTransition(binding.rootLayout, AutoTransition())
            binding.statsNestedScrollView.visibility = View.VISIBLE
        }
    }

    /**
     * Plots word length on x against count on y. Each point carries its count as data for the
     * marker view to show.
     */
    suspend fun prepareWordLengthCard(lineChart: LineChart, learned: HashMap<Int, Int>) {
        withContext(Dispatchers.Main) {
            ChartHelper.styleChart(context, lineChart)
        }

        val mv = LengthMarkerView(context)
        mv.setChartView(lineChart)
        lineChart.marker = mv

        val values = ArrayList<Entry>()
        // A fixed (0, 0) point makes each line start at the origin.
        values.add(Entry(0f, 0f))
        // Points are added in the HashMap's iteration order.
        learned.forEach { (length, count) ->
            values.add(Entry(length + 0f, count + 0f, count))
        }
        val dataSet = ChartHelper.createDataSet(values, context)

        lineChart.data = dataSet

        withContext(Dispatchers.Main) {
            lineChart.invalidate()
        }
    }

    suspend fun prepareWordOccurrenceCard(lineChart: LineChart, counter: WordCounter<String>) {
        withContext(Dispatchers.Main) {
            ChartHelper.styleChart(context, lineChart)
        }
        // All offsets are in density-independent units and converted to pixels for this device.
        val leftRightOffset = 20f.scaleByDensity(context)
        val topOffset = 20f.scaleByDensity(context)
        val bottomOffset = 10f.scaleByDensity(context)
        val labelCount = (-5f).scaleByDensity(context)

        lineChart.setViewPortOffsets(leftRightOffset, topOffset, bottomOffset, labelCount)

        val xAxis = lineChart.xAxis
        // The x axis is hidden because x here is only a rank from 1 to 20, not a measured value.
        xAxis.isEnabled = false

        val mv = WordMarkerView(context)
        mv.setChartView(lineChart)
        lineChart.marker = mv

        val values = ArrayList<Entry>()
        values.add(Entry(0f, 0f))
        var i = 1f
        // The top twenty sorted entries are placed at x = 1, 2, …, 20 after the origin point, and
        // each carries its word as data for the marker view.
        for ((word, count) in counter.getSortedEntries().take(20)) {
            values.add(Entry(i, count + 0f, word))
            i++
        }
        val dataSet = ChartHelper.createDataSet(values, context)

        lineChart.data = dataSet

        withContext(Dispatchers.Main) {
            lineChart.invalidate()
        }
    }

    /**
     * Saves the chart as an image in the device gallery under the card's prefix and the current
     * timestamp, then posts the file name to wordFrequencies.
     */
    fun saveToGallery(chart: Chart<*>, prefix: String, chartType: StatsCard) {
        val fileName = prefix + getFormattedCurrentTimestamp()
        // The image is saved with a quality argument of 100; on failure, only a warning is logged,
        // and no value is posted.
        if (chart.saveToGallery(fileName, 100)) {
            wordFrequencies.value = fileName
            val params = Bundle()
            params.putString("chart_type", chartType.name)
            Analytics.logEvent(AnalyticsEvent.CHART_EXPORT, params)
        } else {
            Logger.logWarning("StatsViewModel", "Chart could not be saved: $fileName")
        }
    }

    /**
     * Each card pairs a file-name prefix with a numeric id.
     */
    enum class StatsCard constructor(val prefix: String, val id: Int) {
        WORD_LENGTH_DISTRIBUTION("word_length_distribution_", 300),
        WORD_OCCURRENCE_FREQUENCY("word_occurrence_frequency_", 301)
    }

}
