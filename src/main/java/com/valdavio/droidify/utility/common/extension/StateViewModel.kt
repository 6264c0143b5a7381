package com.valdavio.droidify.utility.common.extension

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** A view model whose screen state is one flow, handed to it by [asStateFlow]. */
abstract class StateViewModel<T> : ViewModel() {
    lateinit var state: StateFlow<T>
}

/** Hands [flow] to [model] as its state, shared while the model lives and [initial] until then. */
fun <T> asStateFlow(model: StateViewModel<T>, flow: Flow<T>, initial: T) {
    model.state = flow.stateIn(model.viewModelScope, SharingStarted.WhileSubscribed(5_000), initial)
}
