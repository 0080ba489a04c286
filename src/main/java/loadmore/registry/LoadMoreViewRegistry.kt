package loadmore.registry

import loadmore.view.DefaultLoadMoreView
import loadmore.view.LoadMoreView

object LoadMoreViewRegistry {

    /**
     * Shared process-wide; assigning a new view affects every later reader.
     */
    @JvmStatic
    var loadMoreView: LoadMoreView = DefaultLoadMoreView()
}
