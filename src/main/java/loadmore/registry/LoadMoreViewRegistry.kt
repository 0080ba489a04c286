/*
 * Holds the load-more view used across the app and copies every assignment into
 * LoadMoreModuleConfig.defLoadMoreView. The initial value skips the setter, so that one is not
 * copied.
 */
package loadmore.registry

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import loadmore.view.DefaultLoadMoreView

object LoadMoreViewRegistry {

    @JvmStatic
    var loadMoreView: BaseLoadMoreView = DefaultLoadMoreView()
        set(value) {
            field = value
            LoadMoreModuleConfig.defLoadMoreView = value
        }
}
