package action

sealed class MainEvent {
    /** First load, and a push that opens the main screen. */
    object Init : MainEvent()
    /** A page was selected, or the screen resumed. */
    object PageSelected : MainEvent()
}
