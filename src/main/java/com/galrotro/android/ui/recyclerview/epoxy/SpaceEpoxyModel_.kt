/*
 * Built in code: height sets the row height, and bind gives the blank View full width and that
 * height. equals and hashCode include the height, so Epoxy treats a changed height as a changed
 * model.
 */
package com.galrotro.android.ui.recyclerview.epoxy

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel

/** A blank row [height] pixels high, written by hand like the screens' other models. */
class SpaceEpoxyModel_ : EpoxyModel<View>() {
    private var height = 0

    fun height(height: Int) = apply {
        // Epoxy's mutation check runs before the height changes.
        onMutation()
        this.height = height
    }

    override fun id(key: CharSequence?): SpaceEpoxyModel_ = apply { super.id(key) }

    override fun buildView(parent: ViewGroup): View = View(parent.context)

    override fun bind(view: View) {
        super.bind(view)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    }

    override fun getDefaultLayout(): Int = throw UnsupportedOperationException("The view is created in code.")

    override fun getViewType(): Int = javaClass.hashCode()

    override fun equals(other: Any?) = other is SpaceEpoxyModel_ && super.equals(other) && height == other.height

    override fun hashCode() = 31 * super.hashCode() + height
}
