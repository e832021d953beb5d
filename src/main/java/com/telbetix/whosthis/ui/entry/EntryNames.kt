package com.telbetix.whosthis.ui.entry

import android.widget.EditText

import app.navigation.HistoryEvent
import com.google.android.material.button.MaterialButton
import com.telbetix.whosthis.app.TaliApp
import com.telbetix.whosthis.databinding.EntryFragmentBinding
import com.telbetix.whosthis.model.UserModel
import com.telbetix.whosthis.ui.main.MainActivity

// The entry screen's names for the view models, listeners and members it uses, all defined under
// other names elsewhere.

typealias EntryViewModel = app.spellcheck.task.EntryEventsViewModel
typealias SuggestionsViewModel = app.spellcheck.task.SpellCheckViewModel
typealias HistoryItemCallback = app.spellcheck.task.HistoryItemClickListener
typealias SpellCheckResultHandler = app.spellcheck.task.SpellCheckLambda
typealias SpellingCorrectionClickListener = app.spellcheck.task.ApplyCorrectionsClickListener

var EntryFragmentBinding.entryModel: EntryViewModel?
    get() = presenter
    set(value) = setPresenter(value)

var EntryFragmentBinding.suggestionsViewModel: SuggestionsViewModel?
    get() = viewModel
    set(value) = setViewModel(value)

val EntryFragmentBinding.textArea: EditText
    get() = inputText

val EntryFragmentBinding.historyButton: MaterialButton
    get() = optionButton

val SuggestionsViewModel.useSuggestionsSignal
    get() = suggestions

val app.spellcheck.task.SpellCheckViewModel.Suggestion.word: String
    get() = wrong

val HistoryEvent.historyModel
    get() = history

val HistoryEvent.shouldAnalyze
    get() = expanded

val MainActivity.userViewModel: UserModel
    get() = userModel

val TaliApp.totalDocsCount
    get() = count
