package uistate

/** One-off events of GYBaseViewModel. */
sealed class UiEvent {
    /** show = false hides the loading dialog. */
    data class ShowLoading(val show: Boolean, val message: String?) : UiEvent()
    data class ShowToast(val message: String) : UiEvent()
}
