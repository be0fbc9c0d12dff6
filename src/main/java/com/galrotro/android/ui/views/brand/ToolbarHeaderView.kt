/*
 * A header view that also keeps an end elevation value.
 */
package com.galrotro.android.ui.views.brand

public interface ToolbarHeaderView : HeaderView {
    public var endElevation: Float
}
