/*
 * Keeps a live copy of one user's record under users/<uuid> in the Firebase Realtime Database and
 * offers static writers for that record. initListener detaches any earlier watch, stores the user
 * and Android ids, swaps in a fresh LiveData and attaches the shared listener. Each snapshot is
 * copied field by field into a UserObject and published on userObject, and a missing record is
 * first created with defaults. Callers must read userObject again after initListener, because the
 * earlier LiveData receives no more values. The companion writes single fields or whole records,
 * appends document names, and copies one record to a new uuid after sign-in.
 */
package com.telbetix.whosthis.model

import androidx.lifecycle.MutableLiveData
import app.logging.Logger
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class UserModel : DBModel() {

    /**
     * Replaced by a new instance in each initListener call, so observers attached before that call
     * keep the old instance and see no later values; null is posted when the node is empty and no
     * userId is set.
     */
    var userObject: MutableLiveData<UserObject?> = MutableLiveData<UserObject?>()
    /**
     * Set by initListener and used both to find the path that removeListener detaches from and as
     * uuid and anonymousUuid of a default record.
     */
    private var userId: String? = null
    /**
     * Only copied into the default record created when the user's node is empty.
     */
    private var androidId: String? = null

    // Define the listener object.
    private val eventListener: ValueEventListener by lazy {
        // One shared instance, so removeListener can pass the same object that initListener
        // attached.
        object : ValueEventListener {
            override fun onCancelled(databaseError: DatabaseError) {
                // A cancelled read only logs; userObject keeps its last value.
                Logger.logDebug(TAG, databaseError.message)
            }

            // When data comes back from the database, set the userObject value
            // TODO: see if this is threadsafe
            override fun onDataChange(dataSnapshot: DataSnapshot) {

                // Builds the value to publish: a UserObject from the snapshot, a freshly inserted
                // default, or null when the node is empty and userId is unset.
                val higherUser = if (dataSnapshot.value != null) {

                    // The node's children arrive as a map; a field stored with another type makes
                    // the matching cast below throw.
                    val value = dataSnapshot.value as HashMap<String, Any>
                    val uuid = dataSnapshot.key
                    // uuid comes from the snapshot key because UserObject excludes it from the
                    // stored fields; keys absent from the snapshot keep UserObject's defaults.
                    val higherUser = UserObject(uuid = uuid)

                    // Manually copy each field present in the snapshot into the user object
                    if (value.containsKey("documents")) {
                        higherUser.documents = value["documents"] as HashMap<String, String>
                    }

                    if (value.containsKey("anonymous")) {
                        higherUser.anonymous = value["anonymous"] as Boolean
                    }

                    if (value.containsKey("subscribed")) {
                        higherUser.subscribed = value["subscribed"] as Boolean
                    }

                    if (value.containsKey("subscribedOnce")) {
                        higherUser.subscribedOnce = value["subscribedOnce"] as Boolean
                    }

                    if (value.containsKey("anonymousUuid")) {
                        higherUser.anonymousUuid = value["anonymousUuid"] as String
                    }

                    if (value.containsKey("monthDocCount")) {
                        // Database integers arrive as Long, so they are narrowed to Int; for
                        // example 12L becomes 12.
                        higherUser.monthDocCount = (value["monthDocCount"] as Long).toInt()
                    }

                    if (value.containsKey("requestsSubmittedCount")) {
                        higherUser.requestsSubmittedCount =
                            (value["requestsSubmittedCount"] as Long).toInt()
                    }

                    if (value.containsKey("androidId")) {
                        higherUser.androidId = value["androidId"] as String
                    }

                    Logger.logInfo(TAG, "Received new user object: $higherUser")
                    higherUser
                } else {
                    userId?.run {
                        // Default record: anonymous true, not subscribed and never subscribed,
                        // anonymousUuid equal to the user's own uuid, no documents, both counts 0,
                        // and the stored androidId.
                        val newUserObject = UserObject(
                            userId,
                            true,
                            false,
                            false,
                            userId,
                            emptyMap(),
                            0,
                            0,
                            androidId
                        )
                        // Writing to the watched path triggers another onDataChange, which then
                        // publishes the record as stored.
                        insertUser(this, newUserObject)
                        Logger.logInfo(TAG, "Inserted new user object: $newUserObject")
                        newUserObject
                    }
                }
                userObject.value = higherUser
            }
        }
    }

    fun initListener(userUuid: String, andId: String) {
        // Detaching uses the previous userId, so it must run before userId is overwritten;
        // otherwise the old path would stay watched.
        removeListener()

        userId = userUuid
        androidId = andId
        // If the object of the same user has already existed, the value
        // would still be retained first. To modify this behaviour, we refresh
        // the live data and will overwrite with new value from database
        this.userObject = MutableLiveData<UserObject?>()

        // Add the listener in the reference and continue operations
        val mDatabase = getDbReference("users/" + userUuid)
        // A value listener fires once with the current data and again on every change until it is
        // removed.
        mDatabase.addValueEventListener(eventListener)
        Logger.logInfo("$TAG", "ChangeListener added successfully to $userUuid")
    }

    fun removeListener() {
        // TODO: see if needed to stop listening
        userId?.run {
            val mDatabase = getDbReference("users/" + userId)
            mDatabase.removeEventListener(eventListener)
            Logger.logInfo("$TAG", "ChangeListener removed successfully")
        }
    }

    companion object {

        private const val TAG = "UserModel"
        private const val MIGRATION_MISSING = "MIGRATION_MISSING"

        /**
         * Reads the old user's record once and writes a copy under the new uuid, with anonymous
         * taken from isNewUserAnonymous; the old record is left in place, and nothing is written
         * if it is absent.
         */
        fun migrateAfterSignIn(
            oldUserUuid: String,
            newUserUuid: String,
            isNewUserAnonymous: Boolean
        ) {
            // TODO: test other use cases?
            Logger.logInfo(TAG, "Migrating from $oldUserUuid to $newUserUuid")

            val tempListener = object : ValueEventListener {
                override fun onCancelled(databaseError: DatabaseError) {
                    Logger.logDebug("$TAG", "Migration was cancelled")
                }

                // When data comes back from the database, migrate the fields
                override fun onDataChange(dataSnapshot: DataSnapshot) {

                    if (dataSnapshot.value != null) {
                        val value = dataSnapshot.value as HashMap<String, Any>
                        val oldUserUudi = dataSnapshot.key
                        // Same field-by-field copy as the instance listener, so both must change
                        // together when a field is added.
                        val oldUser = UserObject(uuid = oldUserUudi)

                        // Manually copy each field present in the snapshot into the old user object
                        if (value.containsKey("documents")) {
                            oldUser.documents = value["documents"] as HashMap<String, String>
                        }

                        if (value.containsKey("anonymous")) {
                            oldUser.anonymous = value["anonymous"] as Boolean
                        }

                        if (value.containsKey("subscribed")) {
                            oldUser.subscribed = value["subscribed"] as Boolean
                        }

                        if (value.containsKey("subscribedOnce")) {
                            oldUser.subscribedOnce = value["subscribedOnce"] as Boolean
                        }

                        if (value.containsKey("anonymousUuid")) {
                            oldUser.anonymousUuid = value["anonymousUuid"] as String
                        }

                        if (value.containsKey("monthDocCount")) {
                            oldUser.monthDocCount = (value["monthDocCount"] as Long).toInt()
                        }

                        if (value.containsKey("requestsSubmittedCount")) {
                            oldUser.requestsSubmittedCount =
                                (value["requestsSubmittedCount"] as Long).toInt()
                        }

                        if (value.containsKey("androidId")) {
                            oldUser.androidId = value["androidId"] as String
                        }

                        Logger.logInfo(TAG, "Received user object to migrate from: $oldUser")

                        // Create new user here
                        val newUser = UserObject(
                            newUserUuid,
                            isNewUserAnonymous,
                            oldUser.subscribed,
                            oldUser.subscribedOnce,
                            oldUser.anonymousUuid,
                            oldUser.documents,
                            oldUser.monthDocCount,
                            oldUser.requestsSubmittedCount,
                            oldUser.androidId
                        )
                        // setValue replaces any record already stored under the new uuid.
                        insertUser(newUserUuid, newUser)

                    } else {
                        Logger.logDebug(TAG, "Old object to migrate from was not found")
                    }
                }
            }

            val mDatabase = getDbReference("users/" + oldUserUuid)
            // Single-value listener: it fires once and is then detached, so no removal is needed.
            mDatabase.addListenerForSingleValueEvent(tempListener)
        }

        fun insertDocumentName(userUuid: String, docname: String) {
            Logger.logInfo(TAG, "insertDocumentName to:" + docname + " of user:" + userUuid)
            val mDatabase = getDbReference("users/" + userUuid + "/documents/")
            // push adds a child with a generated unique key, so names accumulate as key-to-name
            // entries of documents instead of overwriting each other.
            mDatabase.push().setValue(docname)
        }

        fun insertUser(userUuid: String, userObject: UserObject) {
            Logger.logInfo(TAG, "insertUser to:" + userObject + " of user:" + userUuid)
            val mDatabase = getDbReference("users/" + userUuid)
            // Overwrites the whole node; uuid is excluded from the written fields, so the key
            // alone identifies the user.
            mDatabase.setValue(userObject)
        }

        fun setAndroidId(userUuid: String, androidId: String) {
            Logger.logInfo(TAG, "setAndroidId to:" + androidId + " of user:" + userUuid)
            val mDatabase = getDbReference("users/" + userUuid + "/androidId")
            mDatabase.setValue(androidId)
        }

        fun setAnonymous(userUuid: String, anonymous: Boolean) {
            Logger.logInfo(TAG, "setAnonymous to:" + anonymous + " of user:" + userUuid)
            val mDatabase = getDbReference("users/" + userUuid + "/anonymous")
            mDatabase.setValue(anonymous)
        }

        fun setAnonymousId(userUuid: String, anonId: String) {
            Logger.logInfo(TAG, "setAnonymousId to:" + anonId + " of user:" + userUuid)
            val mDatabase = getDbReference("users/" + userUuid + "/anonymousUuid")
            mDatabase.setValue(anonId)
        }

        /**
         * Writes the given count as it is; any increment is computed by the caller before this
         * call.
         */
        fun setDocCount(userUuid: String, count: Int) {
            Logger.logInfo(TAG, "increaseDocCount for userId:" + userUuid)
            val mDatabase = getDbReference("users/" + userUuid + "/monthDocCount")
            mDatabase.setValue(count)
        }

        fun setRequestsSubmittedCount(userUuid: String, count: Int) {
            Logger.logInfo(TAG, "increaseRequestsSubmittedCount: " + userUuid)
            val mDatabase = getDbReference("users/" + userUuid + "/requestsSubmittedCount")
            mDatabase.setValue(count)
        }

        fun setSubscribed(userUuid: String, subscribed: Boolean) {
            Logger.logInfo(TAG, "setSubscribed to:" + subscribed + " of user:" + userUuid)
            val mDatabase = getDbReference("users/" + userUuid + "/subscribed")
            mDatabase.setValue(subscribed)
        }

        /**
         * Like the other setters, writes only this one child and leaves the rest of the node
         * untouched.
         */
        fun setSubscribedOnce(userUuid: String, subscribedOnce: Boolean) {
            Logger.logInfo(TAG, "setSubscribedOnce: " + userUuid)
            val mDatabase = getDbReference("users/" + userUuid + "/subscribedOnce")
            mDatabase.setValue(subscribedOnce)
        }
    }
}
