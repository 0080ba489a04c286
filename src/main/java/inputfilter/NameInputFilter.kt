/*
 * Input filter that keeps only Han characters and caps the field at five characters.
 */
package inputfilter

import android.text.InputFilter
import android.text.Spanned

private const val MAX = 5

/** A person's name: Chinese characters only, at most five. */
class NameInputFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // Room left once the replaced range is gone: with "张三" typed and nothing selected, room is
        // 5 - 2 = 3, and negative room keeps nothing.
        val room = MAX - (dest.length - (dend - dstart))
        val kept = source.subSequence(start, end).filter {
            Character.UnicodeScript.of(it.code) == Character.UnicodeScript.HAN
        }.take(maxOf(room, 0))
        return if (kept.length == end - start) null else kept
    }
}
