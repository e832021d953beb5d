package app.ui.contactus

import app.logging.Logger

/**
 * ContactUsViewModel.uploadImage under the parameter names its Kotlin callers pass by name.
 */
fun ContactUsViewModel.uploadImage(imageName: String, imageData: ByteArray, onSuccess: (String) -> Unit,
                                   onFailure: (String) -> Unit) {
    uploadImage(imageName, imageData, onSuccess, onFailure)
}

/**
 * Called with the download URL of an uploaded screenshot and the request code of its holder.
 */
fun ContactUsViewModel.registerScreenshot(url: String, requestCode: Int) {
    ContactUsViewModel.addImage(this, url, requestCode)
}

fun ContactUsViewModel.screenshotLoadErrorCrashReporting(error: String?) {
    Logger.logException("ContactUsViewModel", Exception("Screenshot load error: $error"))
}
