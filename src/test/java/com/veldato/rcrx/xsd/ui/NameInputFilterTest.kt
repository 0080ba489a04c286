/*
 * Checks that NameInputFilter, added to an EditText, keeps only Chinese characters and at most
 * five of them, whether text is set, appended or replaced.
 */
package com.veldato.rcrx.xsd.ui

import android.app.Application
import android.widget.EditText
import inputfilter.NameInputFilter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The name field takes Chinese characters only, at most five ("请输入2-5位中文"). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NameInputFilterTest {

    /**
     * Appends the filter to the field's existing filters and keeps those filters.
     */
    private val editText = EditText(RuntimeEnvironment.getApplication()).apply {
        filters = filters + NameInputFilter()
    }

    @Test
    fun onlyChineseCharactersAreKept() {
        // The Latin letter, the space, the digit and the punctuation are dropped, which leaves the
        // two Chinese characters.
        editText.setText("张a三 1!")
        assertEquals("张三", editText.text.toString())
    }

    @Test
    fun atMostFiveCharacters() {
        editText.setText("一二三四五六")
        assertEquals("一二三四五", editText.text.toString())
        // Once the field holds five characters, appended text is refused.
        editText.text.append("七")
        assertEquals("一二三四五", editText.text.toString())
        // Replacing a character keeps room for its successor.
        editText.text.replace(0, 1, "甲乙")
        // Removing one of five characters leaves four, so only one of the two inserted characters
        // fits: 4 + 2 = 6 is over the limit.
        assertEquals("甲二三四五", editText.text.toString())
    }
}
