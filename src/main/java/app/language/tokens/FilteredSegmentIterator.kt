package app.language.tokens

import java.text.BreakIterator
import java.util.Locale

/**
 * Yields character segments whose first code point satisfies predicate. Returns "" when no
 * remaining segment matches, so callers may receive empty strings.
 */
class FilteredSegmentIterator(
    val text: String,
    locale: Locale,
    val predicate: (Int) -> Boolean
) : StringTokenIterator() {

    private val breakIterator: BreakIterator = BreakIterator.getCharacterInstance(locale).also {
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

        while (!matchesAt(start) && hasMore) {
            start = end
            end = breakIterator.current()
            hasMore = breakIterator.next() != BreakIterator.DONE
        }

        return if (!matchesAt(start))
            ""
        else
            text.substring(start, end)

    }

    private fun matchesAt(i: Int): Boolean {
        // A start equal to the text length has no code point to test.
        if (i < text.length) {
            val ch = text.codePointAt(i)
            return predicate(ch)
        }
        return false
    }
}
