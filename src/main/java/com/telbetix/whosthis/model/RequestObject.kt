/*
 * Holds a request record for Firebase Realtime Database. The uuid field is kept out of
 * serialization, and the all-null defaults allow construction with no arguments.
 */
package com.telbetix.whosthis.model

import com.google.firebase.database.Exclude

data class RequestObject(
        @get:Exclude @set:Exclude
        var uuid: String? = null,
        var description: String? = null,
        var email: String? = null,
        var screenshots: List<String>? = null,
        var logFiles: String? = null,
        var timestamp: String? = null,
        var times: String? = null
)
