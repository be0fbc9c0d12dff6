/*
 * Hosts a Compose SnapchatWidget inside a classic Android view. Callers assign snapchatInfo and
 * widgetData, and optionally snapchatClickListener, then call onChanged. onChanged copies the
 * header and the first button's text and meta into viewState. Because viewState is Compose state,
 * that assignment recomposes the content set in init. Button clicks pass the stored meta and
 * widgetData to the stored listener.
 */
package com.galrotro.android.dayofevent.widgets.snapchat

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.galrotro.android.compose.view.core.SgComposeView
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.widgets.snapchat.compose.SnapchatWidget
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData

class InteropSnapchatWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SgComposeView(context, attrs, defStyleAttr) {

    /**
     * Must be assigned before onChanged runs, as must widgetData; reading either while unassigned
     * throws.
     */
    lateinit var snapchatInfo: WidgetsResponse.Widget.Snapchat
    lateinit var widgetData: WidgetData
    var shouldSetBottomMargin = false
    var snapchatClickListener: Listener? = null

    /**
     * Backed by Compose state, so each reassignment recomposes the content set in init.
     */
    internal var viewState: ViewState by mutableStateOf(value = ViewState())
        private set

    fun onChanged() {
        // Only the first button is used; a null data or buttons list, or an empty list, leaves the
        // button text and meta null.
        val snapchatClickButtonInfo: WidgetsResponse.Widget.Snapchat.Data.Button? =
            snapchatInfo.data?.buttons?.firstOrNull()
        val value = snapchatClickButtonInfo?.value

        viewState = viewState.copy(
            stickerHeaderTitle = snapchatInfo.data?.header,
            stickerButtonText = value?.text,
            onClickData = value?.meta,
            widgetData = widgetData
        )

        // Only fall back to the click listener when none is set yet
        if (viewState.listener == null) {
            viewState = viewState.copy(
                listener = snapchatClickListener
            )
        }
    }

    init {
        setContent {
            SnapchatWidget(
                stickerHeader = viewState.stickerHeaderTitle,
                stickerButtonText = viewState.stickerButtonText,
                onButtonClick = {
                    viewState.listener?.onSnapchatUnlockStickerButtonClicked(
                        meta = viewState.onClickData,
                        widgetData = viewState.widgetData
                    )
                }
            )
        }
    }

    interface Listener {
        fun onSnapchatUnlockStickerButtonClicked(
            meta: WidgetsResponse.Widget.Snapchat.Data.Button.Value.Meta?,
            widgetData: WidgetData?
        )
    }

    /**
     * Holds the values the composable reads; onChanged replaces it through copy rather than
     * changing fields in place.
     */
    data class ViewState(
        val stickerHeaderTitle: String? = null,
        val stickerButtonText: String? = null,
        val onClickData: WidgetsResponse.Widget.Snapchat.Data.Button.Value.Meta? = null,
        val widgetData: WidgetData? = null,
        val listener: Listener? = null
    )
}
