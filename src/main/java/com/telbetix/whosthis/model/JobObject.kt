/*
 * Holds one job record for Firebase Realtime Database. Because uuid has @Exclude on its getter and
 * setter, it is left out of serialization.
 */
package com.telbetix.whosthis.model

import com.google.firebase.database.Exclude

data class JobObject(
        @get:Exclude @set:Exclude
        var uuid: String? = null,
        var type: String,
        var email: String,
        var userTaliId: String,
        var userAndroidId: String,
        var current: String,
        var timestamp: String,
        var time: String,
        var docId: String,
        var limitApplied: Boolean
)
