/*
 * Converts a possibly null event details response into a DiscoveryEvent. Flat fields are copied
 * straight across through safe calls. Nested data such as sale date ranges, price ranges,
 * promoter, classifications, images, attractions and venues is handed to the injected mappers. The
 * market domain is passed only to the attraction and venue mappers. The class keeps no state
 * beyond its mapper references.
 */
package com.dranotix.discoveryapi.mapper

import com.dranotix.discoveryapi.DiscoveryEventDetailsResponse
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryEvent

/**
 * Instances are built by EventMapperFactory, which pulls each of these collaborators from the Koin
 * scope.
 */
internal class EventMapper(
  private val attractionMapper: AttractionMapper,
  private val venueMapper: VenueMapper,
  private val imageMetadataMapper: DiscoveryImageMetadataMapper,
  private val discoveryClassificationMapper: DiscoveryClassificationMapper,
  private val discoveryDateRangeMapper: DiscoveryDateRangeMapper,
  private val priceRangeMapper: DiscoveryPriceRangeMapper,
  private val promoterMapper: DiscoveryPromoterMapper
) {

  /**
   * A null response still produces an event. For example, with null input, id and name become "",
   * dateTime and the other direct fields become null, and each delegate mapper is called with
   * null. The delegates decide what null yields for their own fields. Description is always null,
   * whatever the input. Start and end dates come from eventDatesResponse. eventType and
   * isSeriesMaster come from the host settings of the Ticketmaster extension. visibilityDateRange
   * goes through mapFromPublicSalesData, the same method used for publicSales.
   */
  fun mapFromDiscoveryEventDetailsData(
    marketDomain: TMMarketDomain,
    discoveryEventDetailsData: DiscoveryEventDetailsResponse?
  ) =
    DiscoveryEvent(
        id = discoveryEventDetailsData?.id ?: "",
        name = discoveryEventDetailsData?.name ?: "",
        description = null,
        dateTime = discoveryEventDetailsData?.eventDatesResponse?.start?.dateTime,
        startLocalDate = discoveryEventDetailsData?.eventDatesResponse?.start?.localDate,
        startLocalTime = discoveryEventDetailsData?.eventDatesResponse?.start?.localTime,
        endDateTime = discoveryEventDetailsData?.eventDatesResponse?.end?.dateTime,
        endLocalDate = discoveryEventDetailsData?.eventDatesResponse?.end?.localDate,
        timezone = discoveryEventDetailsData?.eventDatesResponse?.timezone,
        spanMultipleDays = discoveryEventDetailsData?.eventDatesResponse?.spanMultipleDays,
        isStartDateTBA = discoveryEventDetailsData?.eventDatesResponse?.start?.dateTBA,
        isStartDateTBD = discoveryEventDetailsData?.eventDatesResponse?.start?.dateTBD,
        isStartTimeTBA = discoveryEventDetailsData?.eventDatesResponse?.start?.timeTBA,
        isStartNoSpecificTime = discoveryEventDetailsData?.eventDatesResponse?.start?.noSpecificTime,
        isActive = discoveryEventDetailsData?.isActive,
        isVisible = discoveryEventDetailsData?.isVisible,
        isDiscoverable = discoveryEventDetailsData?.isDiscoverable,
        isTest = discoveryEventDetailsData?.test,
        salesCode = discoveryEventDetailsData?.onSaleStatusCode,
        type = discoveryEventDetailsData?.type,
        eventType = discoveryEventDetailsData?.eventExtensions?.discoveryTicketMasterExtension?.hostSettings?.eventType,
        isSeriesMaster = discoveryEventDetailsData?.eventExtensions?.discoveryTicketMasterExtension?.hostSettings?.seriesMaster,
        domain = discoveryEventDetailsData?.domain,
        locale = discoveryEventDetailsData?.locale,
        info = discoveryEventDetailsData?.info,
        pleaseNote = discoveryEventDetailsData?.pleaseNote,
        url = discoveryEventDetailsData?.url,
        isResaleSoftLanding = discoveryEventDetailsData?.eventExtensions?.discoveryTicketMasterExtension?.displaySettings?.isResaleSoftLanding,
        distance = discoveryEventDetailsData?.distance,
        visibilityDateRange = discoveryDateRangeMapper.mapFromPublicSalesData(
            discoveryEventDetailsData?.visibilityDateRange
        ),
        publicSales = discoveryDateRangeMapper.mapFromPublicSalesData(
            discoveryEventDetailsData?.sales?.publicSales
        ),
        preSales = discoveryDateRangeMapper.mapFromPublicSalesDataList(
            discoveryEventDetailsData?.sales?.preSalesDateRangeList
        ),
        priceRanges = priceRangeMapper.mapFromPriceRangeDataList(
            discoveryEventDetailsData?.priceRanges
        ),
        promoter = promoterMapper.mapFromPromoterData(discoveryEventDetailsData?.promoter),
        classifications = discoveryClassificationMapper.mapFromDiscoveryClassificationDataList(
            discoveryEventDetailsData?.classifications
        ),
        images = imageMetadataMapper.mapFromDiscoveryImageDataList(
            discoveryEventDetailsData?.images
        ),
        attractions = discoveryEventDetailsData?.embeddedContainer?.discoveryAttractionItemList?.let {
          // The let means attractions stays null when the embedded attraction list is absent, and
          // the mapper is not called at all. Venues differ: their mapper is always called, even
          // with a null list. The third argument is always null here.
          attractionMapper.mapFromDiscoveryAttractionDetailsDataList(
              marketDomain,
              it,
              null
          )
        },
        venues = venueMapper.mapFromDiscoveryVenueDetailsDataList(
            marketDomain,
            discoveryEventDetailsData?.embeddedContainer?.discoveryVenueItemList
        )
    )
}
