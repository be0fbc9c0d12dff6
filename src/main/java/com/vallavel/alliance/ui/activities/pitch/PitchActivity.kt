package com.vallavel.alliance.ui.activities.pitch

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.UriProvider

/**
 * A screen for one configured component: its "title", "text" and image, a primary and a
 * secondary button, a skip button and a terms link, each shown only when configured. The
 * buttons open the component's "primary_deeplink" / "secondary_deeplink".
 */
open class PitchActivity : AppCompatActivity() {

    var mComponent: Component? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A subclass may already have moved on (finished) before the screen is set up.
        if (isFinishing) return
        setContentView(R.layout.activity_pitch)
        loadComponent()
        if (!isFinishing) bindComponent()
    }

    /** The component's lookup key; by default the "lookup_key" extra. */
    open fun getComponentLookupKey(): String? = intent?.getStringExtra(LOOKUP_KEY)

    open fun loadComponent() {
        mComponent = ComponentProvider.component(getComponentLookupKey())
    }

    private fun bindComponent() {
        val component = mComponent
        bindText(R.id.pitch_title, component?.getStringConfigurationOrNull("title"))
        bindText(R.id.pitch_text, component?.getStringConfigurationOrNull("text"))
        ActivityCompat.requireViewById<View>(this, R.id.pitch_image).visibility =
            if (component?.getBooleanConfiguration("show_image") == true) View.VISIBLE else View.GONE
        bindButton(R.id.pitch_primary_button, component?.getStringConfigurationOrNull("primary_button_text")) { handlePrimaryButtonPress() }
        bindButton(R.id.pitch_secondary_button, component?.getStringConfigurationOrNull("secondary_button_text")) { handleSecondaryButtonPress() }
        bindButton(R.id.pitch_skip_button, component?.getStringConfigurationOrNull("skip_button_text")) { handleSkipPress() }
        val termsLink = component?.getStringConfigurationOrNull("terms_link")
        bindButton(R.id.pitch_terms, component?.getStringConfigurationOrNull("terms_text")) { handleTermsSkipPress(termsLink) }
    }

    private fun bindText(id: Int, text: String?) {
        ActivityCompat.requireViewById<TextView>(this, id).apply {
            this.text = text
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun bindButton(id: Int, text: String?, onPress: () -> Unit) {
        bindText(id, text)
        ActivityCompat.requireViewById<Button>(this, id).setOnClickListener { onPress() }
    }

    open fun handlePrimaryButtonPress() = openAndFinish("primary_deeplink")

    open fun handleSecondaryButtonPress() = openAndFinish("secondary_deeplink")

    open fun handleSkipPress() = finish()

    open fun handleTermsSkipPress(link: String?) {}

    private fun openAndFinish(linkKey: String) {
        mComponent?.getStringConfigurationOrNull(linkKey)?.let {
            startActivity(Intent(Intent.ACTION_VIEW, UriProvider.parseUri(it)).setPackage(packageName))
        }
        finish()
    }

    companion object {
        const val LOOKUP_KEY = "lookup_key"
    }
}
