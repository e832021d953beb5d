package app.language.tokens

import java.text.BreakIterator
import java.util.Locale

/**
 * Yields sentences that start with a letter or digit. Whitespace-only text yields nothing, and ""
 * is returned when no remaining sentence qualifies.
 */
class SentenceIterator(
    val text: String, private val locale: Locale
) : StringTokenIterator() {

    private val breakIterator: BreakIterator = BreakIterator.getSentenceInstance(locale).also {
        it.setText(text)
    }
    private var hasMore: Boolean = text.trim().isNotEmpty()

    override fun hasNext(): Boolean = hasMore

    override fun next(): String {
        if (!hasMore)
            throw NoSuchElementException()

        // The look-ahead of the previous call left the iterator one boundary past that call's end:
        // step back to it, so this segment starts where the previous one ended.
        if (breakIterator.current() > 0)
            breakIterator.previous()
        var start = breakIterator.current()
        var end = breakIterator.next()
        // The iterator stays one boundary past end, so hasMore reports whether any boundary is
        // left.
        hasMore = breakIterator.next() != BreakIterator.DONE

        while (!isLetterOrDigitAt(start) && hasMore) {
            start = end
            end = breakIterator.current()
            hasMore = breakIterator.next() != BreakIterator.DONE
        }

        return if (!isLetterOrDigitAt(start))
            ""
        else
            text.substring(start, end)

    }

    private fun isLetterOrDigitAt(i: Int): Boolean {
        // Only a segment's first code point is tested.
        if (i < text.length) {
            val ch = text.codePointAt(i)
            return Character.isLetterOrDigit(ch)
        }
        return false
    }
}
