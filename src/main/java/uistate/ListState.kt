/*
 * States a paged list view model posts to its screen: refreshing, loading, success, empty, error
 * and appended pages.
 */
package uistate

/** States GYBaseListViewModel posts; positions index into its items. */
sealed class ListState {
    object Refreshing : ListState()
    data class Loading(val show: Boolean) : ListState()
    object Success : ListState()
    object PreviousPage : ListState()
    data class EmptyState(val message: String? = null) : ListState()
    data class ErrorState(val message: String?) : ListState()
    /**
     * startPosition and count locate the newly appended items.
     */
    data class LoadedMore(val startPosition: Int, val count: Int) : ListState()
    data class LoadedLast(val startPosition: Int, val count: Int) : ListState()
}
