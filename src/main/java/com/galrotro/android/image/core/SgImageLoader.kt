package com.galrotro.android.image.core

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import java.io.IOException
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Loads images from their urls off the main thread and sets them on image views. A request that
 * is disposed before it finishes sets nothing; a failed one leaves the view as it is.
 */
class SgImageLoader(private val executor: ExecutorService = Executors.newFixedThreadPool(2)) {
    fun interface Disposable {
        fun dispose()
    }

    /** Hears whether a request set its image ([success]) or could not read it ([failure]). */
    class Listener<T>(val success: () -> Unit, val failure: () -> Unit = {}) {
        companion object {
            fun <T> create(success: () -> Unit): Listener<T> = Listener(success)
        }
    }

    inner class RequestLoader(private val url: String) {
        private var listener: Listener<*>? = null

        fun listener(listener: Listener<*>): RequestLoader = apply { this.listener = listener }

        fun into(view: ImageView): Disposable {
            // Results are posted to the main thread, as views may only be touched there.
            val main = Handler(Looper.getMainLooper())
            val disposed = AtomicBoolean(false)
            val task: Future<*> = executor.submit {
                // A thrown error, or a stream BitmapFactory can't decode (null), counts as a
                // failure.
                val bitmap = runCatching { URL(url).openStream().use(BitmapFactory::decodeStream) }.getOrNull()
                main.post {
                    // Checked on the main thread, so a dispose made there before this runs keeps
                    // the view unchanged and no listener is called.
                    if (!disposed.get()) {
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap)
                            listener?.success?.invoke()
                        } else {
                            listener?.failure?.invoke()
                        }
                    }
                }
            }
            return Disposable {
                disposed.set(true)
                // Interrupts a running download; a result already posted is still held back by the
                // flag.
                task.cancel(true)
            }
        }

        /** Loads the image on the calling thread; fails when it can't be read. */
        fun get(): Bitmap = URL(url).openStream().use(BitmapFactory::decodeStream) ?: throw IOException("No image at $url")
    }

    /**
     * Each call makes a new request; nothing is cached.
     */
    fun load(url: String): RequestLoader = RequestLoader(url)
}
