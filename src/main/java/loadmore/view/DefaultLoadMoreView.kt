/*
 * Supplies the load-more footer. getRootView inflates the library's load-more layout, and each
 * getter fetches one state view from that layout through the holder, for the base class to switch
 * between loading, complete, end and fail.
 */
package loadmore.view

import android.view.View
import android.view.ViewGroup
import com.chad.library.R
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import util.ViewInflater

/**
 * The ids looked up by the getters must belong to brvah_quick_view_load_more, the layout
 * getRootView inflates for the holder.
 */
class DefaultLoadMoreView : BaseLoadMoreView() {

    /**
     * The view is looked up through the holder on every call rather than cached here.
     */
    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_end_view)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

    override fun getRootView(parent: ViewGroup): View =
        ViewInflater.inflate(parent, R.layout.brvah_quick_view_load_more)
}
