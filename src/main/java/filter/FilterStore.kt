package filter

/**
 * The order filter: written by the order page and the filter screen, sent by OrderListViewModel.
 * A null value means no filter on that key.
 */
object FilterStore {

    private val params = HashMap<String, Any?>()

    fun params(): HashMap<String, Any?> = params

    fun reset() = params.clear()
}
