/*
 * Shows a ticket group's additional notes as a dialog built from content items passed in through
 * the fragment arguments. newInstance packs the items and the display mode's serialized name into
 * a bundle and hands it, with the event and ticket group ids, to applyArguments from the base
 * class. Each time the fragment starts, it logs an analytics event, builds the Epoxy models on the
 * computation scheduler, and sets them on epoxyController on the main thread, with the
 * subscription bound to the fragment lifecycle.
 */
package com.galrotro.android.dayofevent.eventtickets

import androidx.core.os.bundleOf
import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.generic.content.GenericContentEpoxyTransformer
import com.galrotro.android.dayofevent.orderstatus.BaseOrderStatusDetailsDialogFragment
import com.galrotro.android.ui.recyclerview.epoxy.SpaceEpoxyModel_
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.domain.common.model.content.GenericContent
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

public class EventTicketsAdditionalInfoFragment : BaseOrderStatusDetailsDialogFragment() {

    /**
     * requireArguments throws if the fragment has no arguments; a missing key just gives null.
     */
    private val ticketGroupDisplayType: String? by lazy {
        requireArguments().getString(EXTRA_TICKET_GROUP_DISPLAY_TYPE)
    }

    /**
     * Recomputed on every access; missing arguments or a missing array give an empty array, and
     * each element is cast to GenericContent.Item.
     */
    private val detailItems: Array<GenericContent.Item> get() {
        @Suppress("UNCHECKED_CAST")
        return arguments?.getParcelableArray(EXTRA_DETAIL_ITEMS)
            ?.map { it as GenericContent.Item }
            ?.toTypedArray() ?: emptyArray()
    }

    override fun onStart() {
        super.onStart()

        analytics.onAdditionalNotesShown(
            eventId = eventId,
            ticketGroupId = ticketGroupId,
            ticketGroupDisplayType = ticketGroupDisplayType
        )
        // fromCallable defers reading the arguments until subscription, so both the read and the
        // conversion run on the thread chosen by subscribeOn.
        Observable
            .fromCallable { detailItems }
            .map { detailItems ->
                mutableListOf<EpoxyModel<*>>().apply {
                    // The spacer is always added first, so even with no detail items the
                    // controller receives one model.
                    add(
                        SpaceEpoxyModel_()
                            .height(16.dpToPx(requireContext()))
                            .id("additional_notes_space")
                    )

                    // The converter receives the list along with itemsListener, so item
                    // interactions go to the listener from the base class.
                    addAll(
                        GenericContentEpoxyTransformer.convert(
                            GenericContentContext.AdditionalInfo(),
                            detailItems.asList(),
                            itemsListener,
                        )
                    )
                }
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(AndroidLifecycleScopeProvider.from(this))
            .subscribe(epoxyController::setModels)
    }

    public companion object {
        private const val EXTRA_DETAIL_ITEMS: String = "EXTRA_DETAIL_ITEMS"
        private const val EXTRA_TICKET_GROUP_DISPLAY_TYPE: String = "EXTRA_TICKET_GROUP_DISPLAY_TYPE"

        public fun newInstance(
            items: Array<GenericContent.Item>?,
            eventId: String?,
            ticketGroupId: String?,
            ticketGroupDisplayMode: EventTicketGroup.DisplayMode,
        ): EventTicketsAdditionalInfoFragment = EventTicketsAdditionalInfoFragment().apply {
            // A null items array is stored as a null entry, which detailItems later reads back as
            // an empty array.
            arguments = applyArguments(
                bundleOf(
                    EXTRA_DETAIL_ITEMS to items,
                    EXTRA_TICKET_GROUP_DISPLAY_TYPE to ticketGroupDisplayMode.serializedName,
                ),
                eventId,
                ticketGroupId,
                null,
                null,
            )
        }
    }
}
