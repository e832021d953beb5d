/*
 * Holds the entity sheet's one-shot UI events and fetches a thumbnail for a Wikipedia article. A
 * caller first picks the article link out of the metadata with findWikipediaUrl. It then passes
 * that link to getPhotoUrlFromWikipediaLink, which queries the Wikipedia API and hands the
 * thumbnail URL to a callback.
 */
package app.ui.sheet.entity

import androidx.lifecycle.ViewModel
import app.logging.Logger
import app.util.SingleLiveEvent
import com.telbetix.whosthis.service.TMetaData
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

class EntityBottomSheetViewModel : ViewModel() {
    val searchOnlineEvent = SingleLiveEvent<String>()
    val copyNameEvent = SingleLiveEvent<String>()
    val openWikiEvent = SingleLiveEvent<String>()

    /**
     * The blocking network read runs on the caller's dispatcher. The callback runs only when a
     * thumbnail source is parsed, and read or parse failures are logged, not thrown.
     */
    suspend fun getPhotoUrlFromWikipediaLink(wikipediaLink: String, photoUrlCallBack: suspend (String) -> Unit) {
        val parts = wikipediaLink.split("/")
        // The title is the link's last path segment, e.g. .../wiki/Ada_Lovelace gives
        // Ada_Lovelace.
        val actionParam = parts.last()
        val urlString = "https://en.wikipedia.org/w/api.php?action=query&titles=$actionParam&prop=pageimages&format=json&pithumbsize=200"
        val url = URL(urlString)
        (url.openConnection() as HttpURLConnection).apply {
            addRequestProperty("User-Agent", "Mozilla/5.0")
            try {
                val bufferedReader = BufferedReader(InputStreamReader(inputStream))
                val response = StringBuffer()

                while (true) {
                    val line = bufferedReader.readLine() ?: break
                    response.append(line)
                    println(line) // prints line
                }

                if (response.isNotEmpty()) {
                    val jsonObject = JSONObject(response.toString())
                    val queryResult = jsonObject.get("query") as JSONObject
                    val pageResult = queryResult["pages"] as JSONObject
                    // Pages are keyed by page id, so the entry under the first key is used; a page
                    // without a thumbnail throws here and ends in the catch.
                    val page = pageResult.get(pageResult.keys().next()) as JSONObject
                    val thumbnail = page.get("thumbnail") as JSONObject
                    val source = thumbnail["source"].toString()
                    photoUrlCallBack(source)
                }
            } catch (ex: Exception) {
                Logger.logDebug("EntityBottomSheetViewModel", ex.message.toString())
            }
            // Closes the response stream and the connection.
            disconnect()
        }
    }

    /**
     * Returns the value of the first entry keyed wikipedia_url, or null if there is none.
     */
    fun findWikipediaUrl(metadata: List<TMetaData>):String?{
        metadata.forEach {
            if (it.key == "wikipedia_url"){
                return it.value
            }
        }
        return null
    }
}
