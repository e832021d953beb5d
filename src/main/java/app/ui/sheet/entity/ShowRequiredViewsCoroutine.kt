package app.ui.sheet.entity

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun EntityBottomSheetFragment.showRequiredViews() {
    val metadata = EntityBottomSheetFragment.bottomSheetData.second.metaDataList
    //Find the urls
    val wikiUrl = viewModel.findWikipediaUrl(metadata) ?: return

    // The wiki action becomes visible before the photo fetch, so a failed fetch still leaves it
    // shown.
    withContext(Dispatchers.Main){
        binding.wikiAction.visibility = View.VISIBLE
    }

    viewModel.getPhotoUrlFromWikipediaLink(wikiUrl) { url ->
        withContext(Dispatchers.Main) {
            loadPhotoUrl(this@showRequiredViews, url)
        }
    }
}
