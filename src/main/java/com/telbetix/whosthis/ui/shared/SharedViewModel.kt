/*
 * Lets code in this package use app.ui.base.SharedViewModel by a short name.
 */
package com.telbetix.whosthis.ui.shared

typealias SharedViewModel = app.ui.base.SharedViewModel
