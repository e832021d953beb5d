@file:JvmName("AppUtilsKt")

package app.theme

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.graphics.PointF
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalysisType
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.analytics.ImageEditAction
import app.analytics.ServiceStatus
import app.document.model.DocumentType
import app.util.SheetPosition
import com.android.billingclient.api.Purchase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.telbetix.whosthis.billing.db.SubscriptionStatus
import com.telbetix.whosthis.model.UserObject
import java.text.SimpleDateFormat
import java.util.Date

fun hideKeyboard(activity: FragmentActivity) {
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val view = activity.currentFocus
    // currentFocus can be null. A fresh View stands in so a window token can still be passed.
    imm.hideSoftInputFromWindow((view ?: View(activity)).windowToken, 0)
}

fun getUserOrDeviceId(context: Context): String {
    // Falls back to the device's ANDROID_ID when nobody is signed in.
    return FirebaseAuth.getInstance().currentUser?.uid ?: getAndroidId(context)
}

fun getFirebaseUserId(): String? {
    return FirebaseAuth.getInstance().currentUser?.uid
}

fun saveBooleanPref(context: Context, name: String, value: Boolean) {
    // Both accessors must use the same file name. apply writes asynchronously.
    val pref = context.getSharedPreferences(
            "TALi", Context.MODE_PRIVATE)
    val editor = pref.edit()
    editor.putBoolean(name, value)
    editor.apply()
}

fun getBooleanPref(context: Context, name: String): Boolean {
    val pref = context.getSharedPreferences(
            "TALi", Context.MODE_PRIVATE)
    // An unset key reads as false.
    return pref.getBoolean(name, false)
}

fun getAndroidId(context: Context): String {
    return Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
    )
}

fun getBitmapCompressionQuality(): Int {
    return FirebaseRemoteConfig.getInstance().getLong("bitmap_compression_quality").toInt()
}

@SuppressLint("SimpleDateFormat")
fun getFormattedCurrentDate(): String {
    // Uses a 12-hour clock with an AM/PM marker, in the default locale.
    val sdf = SimpleDateFormat("MMM dd yyyy 'at' hh:mm:ss aaa")
    val currentDate = sdf.format(Date(System.currentTimeMillis()))
    return currentDate
}

fun getFormattedCurrentTimestamp(): String {
    return System.currentTimeMillis().toString()
}

fun getLocationOnScreen(view: View): PointF {
    val location = intArrayOf(0, 0)
    // Coordinates are relative to the window, as getLocationInWindow reports them.
    view.getLocationInWindow(location)
    return PointF(location[0].toFloat(), location[1].toFloat())
}

fun getNavigationBarPosition(context: Context): SheetPosition {

    val usableSize = getScreenSize(context)
    val realSize = getRealScreenSize(context)

    return when {

        // Width is checked first. A width shortfall means the bar is on the side; only otherwise
        // does a height shortfall mean bottom.
        usableSize.x < realSize.x -> SheetPosition.SIDE

        usableSize.y < realSize.y -> SheetPosition.BOTTOM

        else -> SheetPosition.NOT_PRESENT
    }
}

/**
 * Get limit of number of OCR pages
 */
fun getOcrPageLimit(user: UserObject?, docsCount: Int): Int {
    // canAddDocument picks the key, and that call can also log an analytics event.
    val key = if (canAddDocument(user, docsCount)) "ocr_pages_no_limits" else "ocr_pages_trial"
    return FirebaseRemoteConfig.getInstance().getLong(key).toInt()
}

fun getScreenSize(context: Context): Point {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val usableSize = Point()
    wm.defaultDisplay.getSize(usableSize)
    return usableSize
}

fun getRealScreenSize(context: Context): Point {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val realSize = Point()
    wm.defaultDisplay.getRealSize(realSize)
    return realSize
}

fun getWserviceReadTimeout(): Long {
    return FirebaseRemoteConfig.getInstance().getLong("wservice_v2_read_timeout")
}

fun getWserviceUrl(): String {
    return FirebaseRemoteConfig.getInstance().getString("wservice_v2_url")
}

fun getSystemDimensionPixels(key: String): Int? {
    val resourceId: Int = Resources.getSystem().getIdentifier(key, "dimen", "android")
    // getIdentifier returns 0 when the name does not exist, which becomes null here.
    return if (resourceId != 0) {
        Resources.getSystem().getDimensionPixelSize(resourceId)
    } else {
        null
    }
}

/**
 * A null user may always add. Otherwise adding is allowed when the user has no document list, is
 * still under the "upload_limit" remote value, or is subscribed.
 */
fun canAddDocument(user: UserObject?, docsCount: Int): Boolean {

    if (user == null) return true

    val documentsLimitFullAccess = FirebaseRemoteConfig.getInstance().getLong("upload_limit").toInt()
    val isPremium = if (user.subscribed != null) user.subscribed!! else false

    // A docsCount of 0 means the stored list size is used; any other value overrides it.
    var totalResourcesCount = if (docsCount == 0 && user.documents != null) {
        user.documents!!.size
    } else docsCount

    // && binds tighter than ||, so this reads (list present and count above its size) or (no list
    // and count above 0). Only then is the merged count logged.
    if (user.documents != null &&
            totalResourcesCount > user.documents!!.size ||
            user.documents == null && totalResourcesCount > 0) {

        Analytics.logEvent(AnalyticsEvent.MERGED_DOC_COUNT, bundleOf(
                "total_count" to totalResourcesCount,
                "current_count" to (user.documents?.size ?: 0),
                "limit" to documentsLimitFullAccess))
    }

    return user.documents == null
            || totalResourcesCount < documentsLimitFullAccess
            || isPremium
}

fun List<Purchase>?.hasPurchase(sku: String): Boolean {

    // A null list has no purchases.
    if (this == null) return false

    val matchingPurchases = filter {
        it.sku == sku
    }

    return when {
        matchingPurchases.isNotEmpty() -> true
        else -> false
    }
}

fun findSubscriptionStatus(list: List<SubscriptionStatus>?, sku: String): SubscriptionStatus? {
    return list?.firstOrNull { it.sku == sku }
}

fun isFileType(resType: DocumentType, text: String): Boolean {
    // text is not consulted.
    return resType == DocumentType.FILE
}

fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // No active network gives false. A connection still being set up counts as available.
    return connectivityManager.activeNetworkInfo?.isConnectedOrConnecting ?: false
}

fun isUrlType(resType: DocumentType): Boolean {
    return resType == DocumentType.URL
}

fun <Parameter, Code> List<Code>.mapNotNullToSet(converter: (Code) -> Parameter?): Set<Parameter> {
    // Nulls are dropped and duplicates merged.
    return mapNotNull(converter).toSet()
}

fun logAnalysisEnd(resourceType: DocumentType,
                   analysisType: AnalysisType,
                   onlineOrOffline: String,
                   success: Boolean,
                   endReason: ServiceStatus,
                   resultCount: Int,
                   docId: String) {

    // Measured from the sessionStart set by logAnalysisStart, so that call must come first.
    // Integer division truncates, so 2999 ms gives 2.
    val duration = (System.currentTimeMillis() - Analytics.sessionStart) / 1000 //seconds

    val sessionParams = bundleOf(
            "online_or_offline" to onlineOrOffline,
            "resource_type" to resourceType.name,
            "service_url" to getWserviceUrl(),
            "result_count" to resultCount,
            "success" to success,
            "analysis_type" to analysisType.name,
            "end_reason" to endReason.name,
            "doc_id" to docId,
            "duration_seconds" to duration)

    Analytics.logEvent(AnalyticsEvent.ANALYSIS_END, sessionParams)
}

fun logAnalysisStart(resourceType: DocumentType, size: String, analysisType: AnalysisType) {
    // Resets the shared start time that logAnalysisEnd measures against, so overlapping analyses
    // share one start.
    Analytics.sessionStart = System.currentTimeMillis()

    val taliParams = Bundle()
    taliParams.putString("resource_type", resourceType.name)
    taliParams.putString("analysis_type", analysisType.name)
    taliParams.putString("size", size)

    Analytics.logEvent(AnalyticsEvent.ANALYSIS_START, taliParams)
}

fun logCropAction(action: ImageEditAction) {
    val params = Bundle()
    params.putString("crop_action", action.name)
    Analytics.logEvent(AnalyticsEvent.CROP_ACTIVITY_ACTION, params)
}

fun logEntryConsentPresented() {
    Analytics.logEvent(AnalyticsEvent.ENTRY_CONSENT_PRESENTED, Bundle())
}

fun logResearchedMethod(method: String, resultsSize: Int) {
    val params = Bundle()
    params.putString("method", method)
    params.putInt("results_size", resultsSize)
    Analytics.logEvent(AnalyticsEvent.RESEARCHED_METHOD, params)
}

fun logResultInteraction(type: String) {
    val params = Bundle()
    params.putString("action_type", type)
    Analytics.logEvent(AnalyticsEvent.RESULT_INTERACTION, params)
}

fun logSelectedDocumentLanguage(language: String) {
    val params = Bundle()
    params.putString("tali_language_name", language)
    Analytics.logEvent(AnalyticsEvent.SELECTED_DOCUMENT_LANGUAGE, params)
}

fun logVideoRewardStatus(status: Boolean) {
    val params = Bundle()
    params.putBoolean("video_reward_collected", status)
    Analytics.logEvent(AnalyticsEvent.VIDEO_REWARD_ADS, params)
}

fun normalizePhoneNumber(substring: String): String {
    // Strips separators only, so "(01) 23-45" becomes "012345". Other characters such as '+'
    // remain.
    return substring.replace("/", "")
            .replace("\\", "")
            .replace(" ", "")
            .replace("-", "")
            .replace("(", "")
            .replace(")", "")
            .trim()
}

fun Float.scaleByDensity(context: Context): Float {

    // densityDpi over the 160 dpi baseline. At 480 dpi, 10f becomes 30f.
    return context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * this

}

fun dpToPx(dp: Int): Int {
    // Uses the system display metrics rather than a context's, and truncates: at density 1.5, 3 dp
    // gives 4.5, which becomes 4.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics).toInt()
}
