@file:JvmName("AppUtilsKt")

package app.theme

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.graphics.PointF
import android.hardware.Camera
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
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/* Library internals that R8 merged into this file (the page indicator of the image slider, and the camera
 * library's start-up): they use the libraries' internal classes, which neither a served build nor a stand-in
 * has, and no job calls them, so they stay out of the build.
/**
 * Walks items along the main axis. With itemSize 10, stroke 4 and spacing 6, halfStroke is 2; item
 * 0 sits at 12, the running coordinate becomes 30, and item 1 sits at 42, so items are 30 apart.
 */
fun a.getHorizontalCoordinate(position: Int): Int {
    val count = this.q
    val itemSize = this.c_4
    val stroke = this.i
    val spacing = this.d
    var coordinate = 0

    for (index in 0 until count) {
        val halfStroke = stroke / 2
        val itemCoordinate = itemSize + halfStroke + coordinate

        // stop once the requested position is reached
        if (position == index)
            return itemCoordinate

        coordinate = itemSize + spacing + halfStroke + itemCoordinate
    }

    // Reached only when position is outside 0 until count. The end coordinate then gets two extra
    // item sizes in DROP mode.
    if (this.a() == e.DROP)
        coordinate += itemSize * 2

    return coordinate
}

fun a?.getXCoordinate(position: Int): Int {
    if (this == null) return 0

    // The varying axis follows the orientation. The other axis is a fixed itemSize, tripled in
    // DROP mode.
    val coordinate = if (this.b() == b.HORIZONTAL) {
        getHorizontalCoordinate(position)
    } else {
        if (this.a() == e.DROP) this.c_4 * 3 else this.c_4
    }
    return coordinate + this.e_3
}

fun a?.getYCoordinate(position: Int): Int {
    if (this == null) return 0

    // Same as getXCoordinate with the axes swapped.
    val coordinate = if (this.b() == b.HORIZONTAL) {
        if (this.a() == e.DROP) this.c_4 * 3 else this.c_4
    } else {
        getHorizontalCoordinate(position)
    }
    return coordinate + this.f
}
*/

fun hideKeyboard(activity: FragmentActivity) {
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val view = activity.currentFocus
    // currentFocus can be null. A fresh View stands in so a window token can still be passed.
    imm.hideSoftInputFromWindow((view ?: View(activity)).windowToken, 0)
}

/*
fun getCameraDescription(cameraId: Int): f.a.k.a {
    val info = Camera.CameraInfo()
    Camera.getCameraInfo(cameraId, info)

    // Any facing value other than the three listed throws.
    val lensPosition = when (info.facing) {
        Camera.CameraInfo.CAMERA_FACING_BACK -> f.a.k.b.a
        Camera.CameraInfo.CAMERA_FACING_FRONT -> f.a.k.b.c_2
        2 -> f.a.k.b.b_2
        else -> throw IllegalArgumentException("Lens position ${info.facing} is not supported.")
    }

    // Only the front lens gets true as the last argument.
    return f.a.k.a(cameraId,
            lensPosition,
            info.orientation.toOrientation(),
            lensPosition == f.a.k.b.c_2)
}
*/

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

/*
/**
 * Returns a coordinate, not a span: the x position when horizontal, the y position otherwise.
 */
fun a?.getCellSize(index: Int): Int {
    return when (this) {
        null -> 0
        else -> if (this.b() == b.HORIZONTAL) getXCoordinate(index) else getYCoordinate(index)
    }
}
*/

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

/*
fun getValidatedValue(getIt: (IntRange) -> Int?, range: IntRange): Int {
    // A missing value and an out-of-range value raise different exceptions.
    val value = getIt(range) ?: throw f.a.p.b.d("Jpeg quality", range)
    if (value !in range) throw f.a.p.b.b(value, Int::class.javaObjectType, range)
    return value
}
*/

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

/*
fun toSizeSet(sizes: Collection<Camera.Size>): Set<g> {
    // Sizes with equal dimensions collapse into one entry.
    return sizes.map { g(it.width, it.height) }.toSet()
}
*/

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

/*
fun f.a.a.d.toFocusModeString(): String = when (this) {
    f.a.a.d.d_2 -> "edof"
    f.a.a.d.a -> "auto"
    f.a.a.d.g -> "macro"
    f.a.a.d.e -> "fixed"
    f.a.a.d.f_2 -> "infinity"
    f.a.a.d.c_2 -> "continuous-video"
    f.a.a.d.b -> "continuous-picture"
}
*/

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

/*
/**
 * Only right angles are accepted. 0 and 360 map to the same value, and anything else throws.
 */
fun Int.toOrientation(): f.a.q.l.a = when (this) {
    90 -> f.a.q.l.a.a_2.a_3
    180 -> f.a.q.l.a.b.b_2
    270 -> f.a.q.l.a.a_2.b
    360, 0 -> f.a.q.l.a.b.a_2
    else -> throw IllegalArgumentException("Cannot convert $this to absolute Orientation.")
}
*/

fun Float.scaleByDensity(context: Context): Float {

    // densityDpi over the 160 dpi baseline. At 480 dpi, 10f becomes 30f.
    return context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * this

}

fun dpToPx(dp: Int): Int {
    // Uses the system display metrics rather than a context's, and truncates: at density 1.5, 3 dp
    // gives 4.5, which becomes 4.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics).toInt()
}

/*
fun Camera.readCameraParameters(): f.a.j.a {
    val cameraParameters = f.a.a.a(parameters)
    return f.a.j.a(
            cameraParameters.g_3.value,
            cameraParameters.a_4.value.mapNotNullToSet(f.a.j.b.a.h),
            cameraParameters.b_3.value.mapNotNullToSet(f.a.j.b.b.h),
            cameraParameters.h.value,
            cameraParameters.l.value,
            cameraParameters.m.value,
            cameraParameters.j_3.value,
            cameraParameters.k.value,
            cameraParameters.e_3.value.mapNotNullToSet(f.a.j.b.d.h),
            cameraParameters.i_2.value.mapNotNullToSet(f.a.j.b.c_2.p),
            toSizeSet(cameraParameters.d.value),
            toSizeSet(cameraParameters.c.value),
            cameraParameters.f_3.value.toSet())
}

fun startCameraPreview(cameraPreview: f.a.q.g, orientationSensor: f.a.q.l.c_2) {

    cameraPreview.e.b()
    val cameraDevices = cameraPreview.a_4
    val lens = cameraPreview.b_3

    // Search for desired camera.
    val desiredLensPosition = lens(cameraDevices.map { it.k.b }.toSet())
    val desired = cameraDevices.firstOrNull { it.k.b == desiredLensPosition }
    if (desired != null) {
        cameraPreview.c_4.m(desired)
    } else {
        cameraPreview.c_4.l(f.a.p.b.e())
    }

    // Obtain the selected camera device.
    val cameraDevice = cameraPreview.c()
    cameraDevice.j_3.b()
    val interestedLensPosition = cameraDevice.k.b
    // The first camera id whose facing maps to the selected lens position is used. If none
    // matches, this throws before any camera is opened.
    val cameraId = (0..Camera.getNumberOfCameras() - 1).firstOrNull {
        interestedLensPosition == getCameraDescription(it).b
    } ?: throw f.a.p.b.a("Device has no camera for the desired lens position(s).", null)

    // Open the camera.
    try {
        val openedCamera = Camera.open(cameraId)
        cameraDevice.e_3 = openedCamera
        cameraDevice.a_4.m(openedCamera.readCameraParameters())
        cameraDevice.c_4 = f.a.s.d(cameraDevice.e_3)
    } catch (e: RuntimeException) {
        throw f.a.p.b.a("Failed to open camera with lens position: $interestedLensPosition and " + "id: $cameraId", e)
    }

    f.a.u.b.R(null, f.a.t.a.d(cameraPreview, cameraDevice, null), 1, null)

    // Update view.
    cameraDevice.a(orientationSensor.c)
    cameraDevice.j_3.b()
    val camera = cameraDevice.e_3
    val cameraOrientation = cameraDevice.i
    val previewSize = camera.parameters.previewSize
            .run {
                // toOrientation maps 90 and 270 to the a_2 branch, so width and height are swapped
                // for those angles.
                when (cameraOrientation) {
                    is f.a.q.l.a.b -> g(width, height)
                    is f.a.q.l.a.a_2 -> g(height, width)
                }
            }
            .also { cameraDevice.j_3.a("Preview resolution is: $it") }
    cameraPreview.h.setScaleType(cameraPreview.g)
    cameraPreview.h.setPreviewResolution(previewSize)

    // Connect camera preview and camera.
    cameraPreview.i?.a(f.a.t.a.b(cameraPreview))
    try {
        cameraDevice.b(cameraPreview.h.preview)
        cameraDevice.d()
    } catch (e: IOException) {
        cameraPreview.e.a("Can't start preview because of the exception: $e")
    }

}

fun primaryModeSelector(): (Iterable<f.a.a.c_2>) -> f.a.a.c_2? = f.a.u.i(f.a.a.c_2.a)

fun secondaryModeSelector(): (Iterable<f.a.a.c_2>) -> f.a.a.c_2? = f.a.u.i(f.a.a.c_2.c_3)

fun postOnHandler(function: () -> Unit) {
    // Runs later on that handler, not inline.
    f.a.q.i.b.post { function() }
}

fun logCallerMethod(logger: f.a.r.d) {
    val e = java.lang.Exception()
    // Index 0 is this function and index 1 its caller, so index 2 is the method that called the
    // caller.
    val lastMethodSignature = e.stackTrace[2]
    var lastClassName = lastMethodSignature.className
    // Keeps the simple class name, so "a.b.C" becomes "C".
    lastClassName = lastClassName.split(".").last()
    val message = "$lastClassName: ${lastMethodSignature.methodName}"


    logger.a(message)
}
*/
