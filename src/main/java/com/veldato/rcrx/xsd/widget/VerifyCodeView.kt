/*
 * Collects a four-character code through an EditText that is emptied after every change, mirroring
 * each character into its own TextView slot. Typed or pasted text goes into codes. The delete key
 * pops the last entry. updateCodeViews redraws the slots and fires onCompleteListener whenever
 * four characters are present.
 */
package com.veldato.rcrx.xsd.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.veldato.rcrx.xsd.R

class VerifyCodeView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attr, defStyle) {
    /**
     * Holds at most four entries, each a single character.
     */
    private val codes = arrayListOf<String>()
    private lateinit var firstCodeView: TextView
    private lateinit var secondCodeView: TextView
    private lateinit var thirdCodeView: TextView
    private lateinit var fourthCodeView: TextView
    private lateinit var codeInput: EditText

    /**
     * Gets the four characters joined in entry order.
     */
    var onCompleteListener: ((String) -> Unit)? = null

    init {
        inflate(context, R.layout.view_verify_code, this)
        firstCodeView = findViewById(R.id.tv_code_0)
        secondCodeView = findViewById(R.id.tv_code_1)
        thirdCodeView = findViewById(R.id.tv_code_2)
        fourthCodeView = findViewById(R.id.tv_code_3)
        codeInput = findViewById(R.id.et_code)
        setupListeners()
    }

    private fun setupListeners() {
        codeInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s ?: return
                if (TextUtils.isEmpty(s)) return
                // Clearing the field triggers this watcher again with empty text, which the
                // isEmpty check above returns on.
                codeInput.setText("")
                // A single character is appended, and exactly four characters, as from a paste,
                // replace the whole code. Lengths 2, 3 and 5 or more are dropped.
                when (s.length) {
                    1 -> {
                        // A fifth character is ignored and the completion listener is not fired
                        // again.
                        if (codes.size < 4) {
                            codes.add(s.toString())
                            updateCodeViews()
                        }
                    }
                    4 -> {
                        codes.clear()
                        s.toString().toCharArray().forEach { c ->
                            codes.add("$c")
                        }
                        updateCodeViews()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        codeInput.setOnKeyListener { view, keyCode, keyEvent ->
            onCodeKeyDown(keyCode, keyEvent)
        }
    }

    private fun onCodeKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only ACTION_DOWN counts, so one press removes one character. Returning true consumes the
        // key, while an empty code returns false and leaves the key to the EditText.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && codes.size > 0) {
            codes.removeAt(codes.size - 1)
            updateCodeViews()
            return true
        }
        return false
    }

    private fun updateCodeViews() {
        // Slots beyond codes.size show empty. For example, two codes fill the first two slots and
        // blank the last two.
        val firstCode = if (codes.size >= 1) codes[0] else ""
        val secondCode = if (codes.size >= 2) codes[1] else ""
        val thirdCode = if (codes.size >= 3) codes[2] else ""
        val fourthCode = if (codes.size == 4) codes[3] else ""
        firstCodeView.text = firstCode
        secondCodeView.text = secondCode
        thirdCodeView.text = thirdCode
        fourthCodeView.text = fourthCode
        // This fires on every redraw with four codes, including a repeated four-character paste.
        // Deleting from four never fires it.
        if (codes.size == 4) {
            val sb = StringBuilder()
            codes.forEach { c ->
                sb.append(c)
            }
            onCompleteListener?.invoke(sb.toString())
        }
    }
}
