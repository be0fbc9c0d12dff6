/*
 * Shows a bottom sheet whose only content is a static layout inflated without a parent. It takes
 * no data and adds nothing to the base dialog.
 */
package com.galrotro.android.dayofevent.eventtickets

import android.content.Context
import android.view.LayoutInflater
import com.galrotro.android.ui.bottomsheet.GalroTroBottomSheetDialog

internal class LoadingBottomSheetDialog(context: Context) : GalroTroBottomSheetDialog(context) {

    init {
        setContentView(
            LayoutInflater.from(context).inflate(R.layout.sge_tickets_event_tickets_loading_bottom_sheet_view, null)
        )
    }
}
