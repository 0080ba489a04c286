package uistate

/** Page-level state of a GYBaseCommViewModel. */
sealed class UiState {
    object Loading : UiState()
    object Content : UiState()
    class Empty(val msg: String? = null) : UiState()
    class Error(val msg: String? = null) : UiState()
}
