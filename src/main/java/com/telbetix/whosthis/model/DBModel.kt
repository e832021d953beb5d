package com.telbetix.whosthis.model

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

/**
 * Base of the models that read and write the Realtime Database.
 */
open class DBModel {

    companion object {
        @JvmStatic
        fun getDbReference(path: String): DatabaseReference =
            FirebaseDatabase.getInstance().getReference(path)
    }
}
