package com.vallavel.alliance

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.galrotro.api.standin.GalroTroApiStandIn
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start command: opens the app as it is started (the manifest's launcher), or the activity named
 * by -Dstart=<class> with -Dstart.extras=key=value;key=value (true/false as booleans, "true" as a
 * string), or the deep link -Dstart.uri=<uri>.
 * A screen that only hands on is followed to the one it starts.
 * Prints the screen's visible texts (a web view's loaded address among them; then a dialog's it shows)
 * and view tree and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        GalroTroApiStandIn.start()
        val context = RuntimeEnvironment.getApplication()
        // The venue's SDK signs with a key made for this run; the game banner asks the live-games stand-in.
        VenueKey.give()
        LiveGamesStandIn.start()
        val intent = startIntent(context)
        val component = context.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
            ?: intent.component?.className
        assertNotNull("no activity for $intent", component)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component!!) as Class<Activity>
        // The content graph stand-in serves the app's media; the system's part (content providers, the audio service) is played by SystemHost.
        ContentGraphStandIn.start()
        val services = SystemHost(context)
        var activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Replies that come later (the content graph's) are waited for a moment.
        repeat(40) { Thread.sleep(25); services.runStarts(); shadowOf(android.os.Looper.getMainLooper()).idle() }
        // A screen that hands on at once (the deep-link router, a finished onboarding) is followed
        // to the app's own screen it starts.
        while (activity.isFinishing) {
            val next = shadowOf(activity).nextStartedActivity ?: break
            val nextName = context.packageManager.resolveActivity(next, 0)?.activityInfo?.name
                ?: next.component?.className ?: break
            println("== ${activity.javaClass.name} -> $next ${next.extras?.let { b -> b.keySet().associateWith { b.get(it) } }.orEmpty()}")
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(nextName) as Class<Activity>, next).setup().get()
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        val root = activity.window.decorView
        println("== ${activity.javaClass.name}")
        println("== visible texts")
        texts(root).forEach { println(it) }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            println("== dialog")
            texts(dialog.window!!.decorView).forEach { println(it) }
        }
        println("== view tree")
        tree(root, "")
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screen saved to ${file.absolutePath}")
    }

    private fun startIntent(context: android.content.Context): Intent {
        System.getProperty("start.uri")?.takeIf { it.isNotBlank() }?.let {
            return Intent(Intent.ACTION_VIEW, Uri.parse(it)).setPackage(context.packageName)
        }
        val name = System.getProperty("start")?.takeIf { it.isNotBlank() }
            ?: return context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?: error("the manifest names no launcher: give -Dstart=<activity class>")
        val intent = Intent().setClassName(context, name)
        System.getProperty("start.extras").orEmpty().split(';').filter { '=' in it }.forEach {
            val (key, value) = it.split('=', limit = 2)
            when (value) {
                "true", "false" -> intent.putExtra(key, value.toBoolean())
                // A value in double quotes is a string ("true" as a string).
                else -> intent.putExtra(key, value.removeSurrounding("\""))
            }
        }
        return intent
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is WebView -> listOfNotNull(shadowOf(view).lastLoadedUrl)
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tree(view: View, indent: String) {
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        val shown = if (view.isShown) "" else " (hidden)"
        println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text$shown")
        if (view is ViewGroup) (0 until view.childCount).forEach { tree(view.getChildAt(it), "$indent  ") }
    }
}
