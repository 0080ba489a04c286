/*
 * Closes itself as soon as it gets an intent, both when it is first created and when an existing
 * instance is handed a new intent. Each path runs through handleIntent, which finishes the
 * activity.
 */
package com.veldato.rcrx.xsd.push;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class UPushMessageActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent(this.getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
    }

    // The intent is not read; the activity closes right away.
    public final void handleIntent(Intent intent) {
        finish();
    }
}
