/*
 * Fetches one route between two points from either Mapbox navigation or a Google directions API,
 * and wraps the result as a Maybe of MapRoute. getRoute chooses the backend from the source and
 * applies one timeout to whichever Maybe it gets. Both backends complete empty, not with an error,
 * when either point is null.
 */
package com.galrotro.android.dayofevent.widgets.directions

import android.content.Context

import com.mapbox.api.directions.v5.models.DirectionsResponse
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.services.android.navigation.v5.navigation.NavigationRoute
import com.galrotro.android.dayofevent.widgets.directions.google.GoogleMapsDirectionsApi

import io.reactivex.Maybe

import java.util.concurrent.TimeUnit

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MapWidgetInteractorImpl(
    private val googleMapsDirectionsApi: GoogleMapsDirectionsApi
) : MapWidgetInteractor {

  override fun getRoute(
      source: MapWidgetInteractor.Source,
      context: Context,
      transitType: TransitType,
      currentLocation: Point?,
      destination: Point?
  ): Maybe<MapRoute> {
    val routeFromMapbox = when (source) {
      com.galrotro.android.dayofevent.widgets.directions.MapWidgetInteractor.Source.MAPBOX -> {
        getRouteFromMapbox(
            context,
            transitType,
            currentLocation,
            destination
        )
      }
      com.galrotro.android.dayofevent.widgets.directions.MapWidgetInteractor.Source.GOOGLE -> {
        getRouteFromGoogle(
            currentLocation,
            destination
        )
      }
    }

    // The five-second timeout covers both backends; if no route arrives in time, the Maybe fails
    // with a TimeoutException and the upstream is disposed.
    return routeFromMapbox.timeout(5, TimeUnit.SECONDS)
  }

  private fun getRouteFromMapbox(
      context: Context,
      transitType: TransitType,
      currentLocation: Point?,
      destination: Point?
  ): Maybe<MapRoute> {
    return Maybe.create<MapRoute> { emitter ->
      if (currentLocation != null && destination != null) {
        // The toDirectionsCriteria extension is declared inside MapWidgetController, so with()
        // brings it into scope; a null result is reported as an error before any request is built.
        val directionsCriteria = with(MapWidgetController) { transitType.toDirectionsCriteria() }

        if (directionsCriteria == null) {
          emitter.tryOnError(IllegalArgumentException("Can only pass CAR or WALKING here"))
          return@create
        }

        val request = NavigationRoute.builder(context)
            .accessToken(Mapbox.getAccessToken()!!)
            .origin(currentLocation)
            .destination(destination)
            .profile(directionsCriteria!!)
            .build()

        // The call is cancelled whenever the subscriber is disposed, including by the timeout in
        // getRoute, so a late network reply goes nowhere.
        emitter.setCancellable {
          request.cancelCall()
        }

        request.getRoute(object : Callback<DirectionsResponse> {
          override fun onResponse(
              call: Call<DirectionsResponse>,
              response: Response<DirectionsResponse>
          ) {
            // A null body and an empty routes list both end as "No route found"; tryOnError does
            // not throw if the emitter is already disposed.
            val routes = response.body()?.takeIf { it.routes().isNotEmpty() }?.routes() ?: run {
              emitter.tryOnError(IllegalStateException("No route found"))
              return
            }

            // Sorts the list in place by duration so the fastest route comes first; for example,
            // durations 900 and 600 put the 600-second route at the head.
            if (routes.size > 1) {
              routes.sortBy { route -> route.duration() }
            }

            val route = routes.first()
            emitter.onSuccess(MapRoute.Mapbox(route))
          }

          override fun onFailure(
              call: Call<DirectionsResponse>,
              t: Throwable
          ) {
            // Network and parsing failures go to the subscriber unchanged.
            emitter.tryOnError(t)
          }
        })
      } else {
        // A missing origin or destination gives an empty result, so callers see completion rather
        // than an error.
        emitter.onComplete()
      }
    }
  }

  private fun getRouteFromGoogle(
      currentLocation: Point?,
      destination: Point?
  ): Maybe<MapRoute> {
    // The Google response is mapped into MapRoute.Google; with a null point this returns
    // Maybe.empty, matching the Mapbox path.
    return if (currentLocation != null && destination != null) {
      googleMapsDirectionsApi
          .getDirections(
              fromLat = currentLocation.latitude(),
              fromLong = currentLocation.longitude(),
              toLat = destination.latitude(),
              toLong = destination.longitude()
          )
          .map<MapRoute> { MapRoute.Google(it) }
    } else Maybe.empty()
  }
}
