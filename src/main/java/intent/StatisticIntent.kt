package intent

/** Requests to the page view models; each handles only its own, so this is not sealed. */
interface StatisticIntent {
    object Load : StatisticIntent
    object Refresh : StatisticIntent
    /** The order filter's option lists. */
    object LoadData : StatisticIntent
    /** The order detail. */
    object Init : StatisticIntent
    object Retry : StatisticIntent
}
