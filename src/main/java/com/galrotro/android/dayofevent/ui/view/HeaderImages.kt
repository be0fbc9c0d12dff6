package com.galrotro.android.dayofevent.ui.view

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.widget.ImageView
import com.galrotro.android.dayofevent.api.model.core.EventTicketContent
import com.galrotro.android.dayofevent.api.model.core.EventTicketDisplayInfo
import com.galrotro.android.dayofevent.api.model.core.EventTicketDisplayInfoLayout
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentEventTicketsPointer
import com.galrotro.android.dayofevent.repository.eventtickets.header.HeaderImageType
import com.galrotro.android.image.core.SgImageLoader
import com.galrotro.android.ui.utilities.loadBlankSafe

/**
 * Loads the header image of the given slot, or clears the view when the event has none.
 */
internal fun ImageView.loadHeaderImage(
    imageLoader: SgImageLoader,
    images: List<EventTicketDisplayInfo.HeaderImage>?,
    type: HeaderImageType,
): SgImageLoader.Disposable? = loadBlankSafe(imageLoader, images?.firstOrNull { it.type == type.apiName }?.url)

/**
 * Custom tickets are drawn as a layered image and open with a slide instead of the shared
 * header transition.
 */
internal val MyTicketsBuzzfeedContentEventTicketsPointer.isCustomTicket: Boolean
    get() = data.displayInfo?.layout == EventTicketDisplayInfoLayout.LAYERED_IMAGE

/**
 * A layered header moves its images with the device's tilt: only when the event has images to
 * layer and the device has the rotation sensor that reads the tilt.
 */
internal fun EventTicketContent.shouldDisplayLayeredImages(context: Context): Boolean =
    displayInfo?.layout == EventTicketDisplayInfoLayout.LAYERED_IMAGE &&
        !displayInfo?.images.isNullOrEmpty() &&
        (context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager)?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null
