package util

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.common.lib.base.app.BaseApp

/** Short toasts; a null or empty message shows nothing. */
object ToastUtil {

    fun show(context: Context, msg: CharSequence?) {
        if (!msg.isNullOrEmpty()) Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }

    fun show(fragment: Fragment, msg: CharSequence?) = show(fragment.context ?: BaseApp.getInstance(), msg)

    /** Where no screen is at hand. */
    fun show(msg: CharSequence?) = show(BaseApp.getInstance(), msg)
}
