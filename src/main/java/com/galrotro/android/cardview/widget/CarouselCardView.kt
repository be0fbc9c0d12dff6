package com.galrotro.android.cardview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A card that can stand in a horizontal carousel: there it takes most of the carousel's width, so
 * the next card peeks in, unless it is the carousel's only item, which takes the full width.
 */
open class CarouselCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Read only in onMeasure. A plain var, so setting it does not by itself measure the card
     * again.
     */
    open var isOnlyItem: Boolean = false

    /** The share of the carousel's width that the card takes when it is not the only item. */
    open var alternateWidthMultiple: Float = CAROUSEL_WIDTH_FRACTION

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val carousel = parent as? RecyclerView
        val horizontal = (carousel?.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        // A zero width means the carousel is not laid out yet. The card is then measured as given
        // rather than at zero width.
        if (carousel != null && horizontal && !isOnlyItem && carousel.width > 0) {
            // A 1000 px carousel at 0.85 gives an 850 px card, leaving 150 px for the next card to
            // peek in.
            val width = (carousel.width * alternateWidthMultiple).toInt()
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /** A property whose change lays the view out again (its size depends on it). */
    class RequestLayoutOnSetDelegate<T>(private var value: T) : ReadWriteProperty<View, T> {
        override fun getValue(thisRef: View, property: KProperty<*>): T = value

        override fun setValue(thisRef: View, property: KProperty<*>, value: T) {
            // An equal value skips requestLayout, so setting the same value again costs no layout
            // pass.
            if (this.value != value) {
                this.value = value
                thisRef.requestLayout()
            }
        }
    }

    companion object {
        private const val CAROUSEL_WIDTH_FRACTION = 0.85f

        /** A flag that starts false. */
        @Suppress("FunctionName")
        fun RequestLayoutOnSetDelegate() = RequestLayoutOnSetDelegate(false)
    }
}
