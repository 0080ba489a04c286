/*
 * Hands each intent that opens this activity from a push notification to a Umeng click handler,
 * whose onMessage callback only logs the raw message.
 */
package com.veldato.rcrx.xsd.push

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.common.lib.util.LogUtil
import com.umeng.message.UmengNotifyClick
import com.umeng.message.entity.UMessage

class MfrMessageActivity : AppCompatActivity() {
    private val clickHandler by lazy {
        object : UmengNotifyClick() {
            override fun onMessage(msg: UMessage) {
                LogUtil.log("PushMsgActivity", "onMessage: ${msg.raw}")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first intent goes through onCreate; a later intent delivered to this same instance
        // arrives through onNewIntent below.
        clickHandler.onCreate(this, intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        clickHandler.onNewIntent(intent)
    }
}
