/*
 * Counts how many word occurrences have each length in the text, then passes that histogram and
 * the word counter on to the view model's card builders. Words are split with the locale of the
 * language resolved from the ISO code. Each distinct word adds its occurrence count to the bucket
 * for its length. Missing lengths in the range are filled with zero, and analyzeText runs before
 * both card preparations.
 */
package app.chart.marker

import app.databinding.AbstractStatsBinding
import app.language.tokens.WordIterator
import app.language2.Language
import app.language2.WordCounter
import java.util.Collections

/*
 * Builds the word length distribution of the text and fills the stats cards.
 */
internal suspend fun StatsViewModel.startAnalysis(text: String, language: String, binding: AbstractStatsBinding) {
    // Get the selected language
    val lang = Language.fromIsoCode(language)
    val locale = lang.getLocale()
    val wc = WordCounter(WordIterator(text, locale))
    val wordLengths = HashMap<Int, Int>(wc.totalCount)
    var largest = 0
    // Starting at 1 makes the zero-filled range begin at 1: "cat" twice and "house" once give
    // {3:2, 5:1}, then 1, 2 and 4 are added as 0.
    var smallest = 1
    val wordSet = Collections.unmodifiableSet<Map.Entry<String, Int>>(wc.counts.entries)
    wordSet.forEach { entry ->
        val word = entry.key
        val wNum = entry.value as Int

        // One increment per occurrence, so a word seen three times adds 3 to its length bucket.
        for (i in 0 until wNum) {
            if (!wordLengths.keys.contains(word.length)) {
                wordLengths[word.length] = 1
            } else {
                wordLengths[word.length] = wordLengths[(word.length)]!! + 1
            }
        }

        if (word.length > largest) {
            largest = word.length
        }
        if (word.length < smallest) {
            smallest = word.length
        }
    }
    // Lengths without any word still get an entry
    if (smallest <= largest) {
        for (i in smallest..largest) {
            if (!wordLengths.keys.contains(i)) {
                wordLengths[i] = 0
            }
        }
    }

    this.analyzeText(text, wc, locale, lang, binding)
    val words = binding.wordOccurrenceChart
    this.prepareWordOccurrenceCard(words, wc)
    val lengths = binding.wordLengthChart
    this.prepareWordLengthCard(lengths, wordLengths)
}
