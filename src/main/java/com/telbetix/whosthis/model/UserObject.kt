/*
 * Holds one user's record as read from and written to the database; uuid is excluded from the
 * stored fields and is filled from the node key.
 */
package com.telbetix.whosthis.model

import com.google.firebase.database.Exclude

data class UserObject(
    @get:Exclude @set:Exclude
    var uuid: String? = null,
    var anonymous: Boolean = true,
    var subscribed: Boolean? = false,
    var subscribedOnce: Boolean? = false,
    var anonymousUuid: String? = null,
    var documents: Map<String, String>? = null,
    var monthDocCount: Int? = 0,
    var requestsSubmittedCount: Int? = 0,
    var androidId: String? = null
)
