/*
 * Builds an EventMapper for Koin by resolving each of its seven mapper dependencies from the
 * supplied scope. The object has the same shape as a Koin definition lambda (Scope plus
 * ParametersHolder in, instance out), so it can stand in for one.
 */
package com.dranotix.discoveryapi.di

import com.dranotix.discoveryapi.mapper.AttractionMapper
import com.dranotix.discoveryapi.mapper.DiscoveryClassificationMapper
import com.dranotix.discoveryapi.mapper.DiscoveryDateRangeMapper
import com.dranotix.discoveryapi.mapper.DiscoveryImageMetadataMapper
import com.dranotix.discoveryapi.mapper.DiscoveryPriceRangeMapper
import com.dranotix.discoveryapi.mapper.DiscoveryPromoterMapper
import com.dranotix.discoveryapi.mapper.EventMapper
import com.dranotix.discoveryapi.mapper.VenueMapper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EventMapperFactory : Function2<Scope, ParametersHolder, EventMapper> {

  /**
   * The parameters holder is never read. Each dependency comes from scope.get, so resolution fails
   * if any of the seven mapper types is missing from that scope.
   */
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): EventMapper {
    return EventMapper(
        attractionMapper = scope.get<AttractionMapper>(),
        venueMapper = scope.get<VenueMapper>(),
        imageMetadataMapper = scope.get<DiscoveryImageMetadataMapper>(),
        discoveryClassificationMapper = scope.get<DiscoveryClassificationMapper>(),
        discoveryDateRangeMapper = scope.get<DiscoveryDateRangeMapper>(),
        priceRangeMapper = scope.get<DiscoveryPriceRangeMapper>(),
        promoterMapper = scope.get<DiscoveryPromoterMapper>()
    )
  }
}
