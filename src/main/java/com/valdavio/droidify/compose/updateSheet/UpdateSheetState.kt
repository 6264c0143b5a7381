package com.valdavio.droidify.compose.updateSheet

/** The phase the update sheet shows. */
sealed interface UpdateSheetState {
    data object Available : UpdateSheetState

    /** [progress] runs from 0 to 1 and is null while the size is unknown. */
    data class Downloading(val progress: Float?, val label: String?) : UpdateSheetState

    data object Installing : UpdateSheetState

    /** The release is downloaded and waits for the user to install it. */
    data object ReadyToInstall : UpdateSheetState

    data class Failed(val message: String) : UpdateSheetState
}
