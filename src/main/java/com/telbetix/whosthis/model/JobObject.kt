package com.telbetix.whosthis.model

import c.h.d.o.g

/**
 * Only uuid has a default; every other field must be given when constructing.
 */
data class JobObject(
        @get:g @set:g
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
