package com.telbetix.whosthis

import android.content.Context

import app.theme.canAddDocument
import app.theme.getBooleanPref
import app.theme.getFormattedCurrentDate
import app.theme.logEntryConsentPresented
import app.theme.saveBooleanPref
import com.telbetix.whosthis.model.UserObject

/**
 * The preference, date and limit helpers under the names the entry screen calls; each one forwards
 * to AppUtilsKt.
 */
object preferences {

    fun set(context: Context, name: String, value: Boolean) = saveBooleanPref(context, name, value)

    fun boolean(context: Context, name: String): Boolean = getBooleanPref(context, name)

    fun currentDateTime(): String = getFormattedCurrentDate()

    fun canUseWithoutLimits(user: UserObject?, docsCount: Int): Boolean = canAddDocument(user, docsCount)

    fun prepareConsent() = logEntryConsentPresented()
}
