package com.galrotro.android.sdk.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galrotro.android.sdk.ui.R
import com.galrotro.android.ui.SdkTheme

/** Base of the SDK's own activities: they wear the SDK's theme. */
abstract class BaseGalroTroActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // A zero theme means none was chosen. The SDK's default is stored back, so later
        // activities wear it too.
        if (SdkTheme.theme == 0) SdkTheme.theme = R.style.SgTheme_Tickets
        // This must come before super.onCreate, so the views made from then on take this theme
        // rather than the manifest's.
        setTheme(SdkTheme.theme)
        super.onCreate(savedInstanceState)
    }
}
