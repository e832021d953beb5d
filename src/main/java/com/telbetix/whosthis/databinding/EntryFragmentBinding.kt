package com.telbetix.whosthis.databinding

/** The entry screen's binding: the input layout's binding. */
typealias EntryFragmentBinding = app.databinding.InputBaseBinding
