package app.language.tokens

/**
 * Base type that lets callers treat word, sentence and filtered iterators alike.
 */
abstract class StringTokenIterator() : Iterator<String>
