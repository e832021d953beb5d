/*
 * Shows the entity sheet's tertiary button and Wikipedia thumbnail when the sheet's metadata has a
 * Wikipedia link. Each view change switches to the main thread, while the fetch runs on the
 * calling context.
 */
package app.ui.sheet.entity

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal suspend fun EntityBottomSheetFragment.showRequiredViews() {
    val metadata = EntityBottomSheetFragment.bottomSheetData.second.metaDataList
    //Find the urls
    val wikiUrl = viewModel.findWikipediaUrl(metadata) ?: return

    withContext(Dispatchers.Main){
        binding.tertiaryButton.visibility = View.VISIBLE
    }

    viewModel.getPhotoUrlFromWikipediaLink(wikiUrl) { url ->
        withContext(Dispatchers.Main) {
            loadPhotoUrl(this@showRequiredViews, url)
        }
    }
}

/** Runs WikiImageLoader, the body that shows the wiki image and loads the photo into it. */
private suspend fun loadPhotoUrl(fragment: EntityBottomSheetFragment, url: String) {
    // Suspends only if WikiImageLoader returns COROUTINE_SUSPENDED; otherwise its result is
    // returned at once.
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        WikiImageLoader(fragment, url, continuation).invoke(null, continuation)
    }
}
