package uiintent

/** What a list screen asks of its GYBaseListViewModel. */
sealed class ListIntent {
    object Refresh : ListIntent()
    object Reset : ListIntent()
    object LoadMore : ListIntent()
}
