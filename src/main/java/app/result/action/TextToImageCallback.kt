/*
 * Observes a list of entities, builds an image search query from it and navigates to image
 * generation. The bundle carries the text, the language's BCP code, the document id, the resource
 * type name and the query. The query joins up to three entity names with '+'. With no entities it
 * falls back to the first non-stopword among the first five entries of the word counter's sorted
 * list. An empty query shows an error dialog instead of navigating.
 */
package app.result.action

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.document.model.DocumentType
import app.language.tokens.WordIterator
import app.language2.Language
import app.language2.WordCounter
import app.logging.Logger
import com.afollestad.materialdialogs.MaterialDialog
import com.telbetix.whosthis.R
import com.telbetix.whosthis.service.TEntity
import com.telbetix.whosthis.ui.result.ResultFragment
import java.util.Collections
import kotlin.math.min

internal class TextToImageCallback<T>(val docId: String, val fragment: ResultFragment, val textToAnalyze: String, val language: Language, val resourceType: DocumentType) : Observer<T> {

    override fun onChanged(t: T) {
        val entities = t as List<TEntity>
        val entityList = ArrayList<String>()
        // This is min(3, size): five entities give 3 and two give 2.
        val limit = if (3 <= entities.size) 3 else entities.size
        var query: String
        // Up to three entity names, with spaces turned into '+'
        for (entity in entities.subList(0, limit)) {
            // Names "New York" and "Paris" yield "New+York+Paris".
            entityList.add(entity.name.replace(" ", "+"))
        }
        query = if (entityList.isNotEmpty()) {
            entityList.joinToString("+")
        } else {
            // No entities: fall back to the most frequent word that is not a stopword
            val wordCounter = WordCounter(WordIterator(textToAnalyze, language.getLocale()))
            val resultList = wordCounter.getSortedEntries()
            val mutable = ArrayList<String>(min(5, wordCounter.counts.size))
            // If all of those first five entries are stopwords, or the text has no words, mutable
            // stays empty and the query becomes empty.
            resultList.subList(0, min(5, wordCounter.counts.size)).forEach {
                try {
                    if (!language.isStopword(it.key as String)) {
                        mutable.add(it.key as String)
                    }
                } catch (e: Exception) {
                    Logger.logDebug("Counter", "".plus(e.message))
                }
            }
            val result = Collections.unmodifiableList(mutable)
            // Keeps at most the first surviving word, so the fallback query is a single word or
            // empty.
            result.subList(0, if (result.size > 1) 1 else result.size).joinToString("+")
        }
        if (query.isEmpty()) {
            val dialog = MaterialDialog(fragment.requireActivity())
            dialog.message(R.string.text_to_image_error)
            dialog.positiveButton(R.string.dismiss)
            dialog.show()
        } else {
            try {
                Logger.logInfo("ResultFragment", "Text to image query:$query")
                val bcpCode = language.bcpCode
                val resourceTypeName = resourceType.name

                fragment.findNavController().navigate(R.id.to_image_generation_action, Bundle().apply {
                    putString("text_to_analyze", textToAnalyze)
                    putString("src_language", bcpCode)
                    putString("doc_id", docId)
                    putString("resource_type", resourceTypeName)
                    putString("query", query)
                })
            } catch (e: Exception) {
                Logger.logException("ResultFragment", e)
            }
        }
    }

}
