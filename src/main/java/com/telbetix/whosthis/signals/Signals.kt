package com.telbetix.whosthis.signals

// The entry screen's names for the navigation events of app.navigation.

typealias EntryFabAction = app.navigation.SheetAction
typealias EntryFabSignal = app.navigation.ActionWithReason
typealias EntryResumedSignal = app.navigation.ReasonEvent
typealias EntryTextAreaEvent = app.navigation.HistoryEvent
typealias ExpandToolbarSignal = app.navigation.ReasonEvent
typealias FragmentResumedSignal = app.navigation.FragmentRoute
typealias HideSnackBarSignal = app.navigation.HideReason
