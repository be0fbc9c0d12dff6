package com.galrotro.android;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.galrotro.android.ui.R;
import com.galrotro.android.ui.utilities.ViewDimensions;
import com.galrotro.domain.common.model.Image;
import com.galrotro.domain.common.model.LatLonLocation;
import com.galrotro.domain.common.model.venue.Venue;

import java.util.LinkedList;
import java.util.Locale;

/**
 * Given certain parameters, builds the URL of a static image of the map at a given location.
 */
public class GoogleMapsStaticMapsUrlHelper {
    private static final Uri BASE_URI = Uri.parse("https://maps.googleapis.com/maps/api/staticmap");
    private static final String PARAM_ZOOM = "zoom";
    private static final String PARAM_MARKERS = "markers";
    private static final String PARAM_SIZE = "size";
    private static final String PARAM_SCALE = "scale";
    private static final String PARAM_SENSOR = "sensor";
    private static final String PARAM_STYLE = "style";
    private static final String PARAM_CENTER = "center";
    private static final String PARAM_KEY = "key";
    private static final String PARAM_MARKER_SIZE = "marker_size";
    private static final String PARAM_MARKER_COLOR = "marker_color_hex";
    private static final String PARAM_MARKER_GEOLOCATION = "marker_lat_long";

    private static final String FORMAT_MARKER_STYLE_LAT_LON = "size:$marker_size$|color:0x$marker_color_hex$|$marker_lat_long$";
    private static final String FORMAT_MARKER_STYLE_ADDRESS = "size:$marker_size$|color:0x$marker_color_hex$|$marker_address$";
    private static final String FORMAT_LAT_LONG = "%s,%s";
    private static final int DEFAULT_MAP_IMAGE_ZOOM_LEVEL = 14;
    private static final String FORMAT_DIMENSIONS = "$width$x$height$";
    private static final int MAX_ALLOWED_GOOGLE_STATIC_MAP_WIDTH = 2048;
    private static final int MAX_ALLOWED_GOOGLE_STATIC_MAP_HEIGHT = 2048;
    private static final int MAX_ALLOWED_GOOGLE_STATIC_MAP_SCALING = 4;
    private int scale = 1;
    private boolean normalized;

    private final int zoom;
    private final MarkerSize markerSize;
    private final String markerColorHex;
    private final LinkedList<String> styles;
    private LatLonLocation latLonLocation;
    private LatLonLocation centerLatLonLocation;
    private Venue venue;
    private int width;
    private int height;
    private String address;

    /**
     * Nothing should call this constructor, they should use the builder
     */
    private GoogleMapsStaticMapsUrlHelper() {
        throw new AssertionError("no new instances");
    }

    private GoogleMapsStaticMapsUrlHelper(LatLonLocation latLonLocation, LatLonLocation centerLatLonLocation, int width, int height, int zoom, MarkerSize markerSize, String markerColorHex, LinkedList<String> styles) {
        this.latLonLocation = latLonLocation;
        this.centerLatLonLocation = centerLatLonLocation;
        this.width = width;
        this.height = height;
        this.zoom = zoom;
        this.markerSize = markerSize;
        this.markerColorHex = markerColorHex;
        this.styles = styles;
    }

    private GoogleMapsStaticMapsUrlHelper(Venue venue, LatLonLocation centerLatLonLocation, int width, int height, int zoom, MarkerSize markerSize, String markerColorHex, LinkedList<String> styles) {
        this.venue = venue;
        this.centerLatLonLocation = centerLatLonLocation;
        this.width = width;
        this.height = height;
        this.zoom = zoom;
        this.markerSize = markerSize;
        this.markerColorHex = markerColorHex;
        this.styles = styles;
    }

    private GoogleMapsStaticMapsUrlHelper(String address, int width, int height, int zoom, MarkerSize markerSize, String markerColorHex, LinkedList<String> styles) {
        this.address = address;
        this.width = width;
        this.height = height;
        this.zoom = zoom;
        this.markerSize = markerSize;
        this.markerColorHex = markerColorHex;
        this.styles = styles;
    }

    /**
     * The venue takes priority over a lat/lon, which takes priority over an address; a venue
     * image, when present, replaces the generated map.
     */
    public String getImageUrl() {
        // if location and venue are provided, we can use either, but we'll go with the default venue one
        if (venue != null) {
            // if the venue has an image, use it.
            if (venue.getImages() != null) {
                String venueImage = venue.getImages().getLandscapeImage(Image.LandscapeSize.BLOCK);

                if (!TextUtils.isEmpty(venueImage)) {
                    return venueImage;
                }
            }

            // no image on the venue, so we'll have to generate one
            if (venue.getLocation() != null) {
                // A venue with neither an image nor a location yields null rather than falling
                // through to latLonLocation or address.
                return getImageUrl(venue.getLocation());
            } else {
                return null;
            }
        }
        if (latLonLocation != null) {
            return getImageUrl(latLonLocation);
        }

        // Reached only through the address constructor, where build() has already rejected an
        // empty address.
        return getImageUrl(address);
    }

    private String getImageUrl(LatLonLocation location) {
        Uri.Builder builder = getBaseBuilder();
        builder.appendQueryParameter(PARAM_MARKERS, getMarker(location));

        if (centerLatLonLocation != null) {
            // Locale.US keeps a dot as the decimal separator, so the comma between lat and lon
            // stays unambiguous.
            builder.appendQueryParameter(PARAM_CENTER, String.format(Locale.US, FORMAT_LAT_LONG, centerLatLonLocation.getLat(), centerLatLonLocation.getLon()));
        }

        return builder.build().toString();
    }

    private String getImageUrl(String address) {
        Uri.Builder builder = getBaseBuilder();
        builder.appendQueryParameter(PARAM_MARKERS, getMarker(address));
        return builder.build().toString();
    }

    /**
     * Generates the base builder. Includes all of the parameters that are constant in all forms of this URL.
     * We add in specifics after the fact
     */
    private Uri.Builder getBaseBuilder() {
        // Must run before size and scale are appended, because it rewrites width, height and
        // scale.
        normalizeDimensions();

        Uri.Builder builder = BASE_URI.buildUpon()
                .appendQueryParameter(PARAM_ZOOM, String.valueOf(zoom))
                .appendQueryParameter(PARAM_SIZE, getDimensions())
                .appendQueryParameter(PARAM_SCALE, String.valueOf(scale))
                .appendQueryParameter(PARAM_SENSOR, String.valueOf(false))
                .appendQueryParameter(PARAM_KEY, "YOUR_GOOGLE_MAPS_API_KEY");

        // Each style is added as its own repeated "style" parameter, in the order they were added
        // to the builder.
        for (String style : styles) {
            builder.appendQueryParameter(PARAM_STYLE, style);
        }

        return builder;
    }

    /**
     * Normalize the width and height by scaling them depending on the aspect ratio.
     * There is a maximum width and height, so the dimensions are kept within that range.
     *
     * Additionally, if the maps are smaller than the max value, increase the scale.
     */
    private void normalizeDimensions() {
        // Once per helper: the dimensions and scale it leaves are its input on a second call.
        if (normalized) return;
        normalized = true;
        // Each oversize case clamps the longer side to 2048 and divides the other side by the same
        // ratio, keeping the aspect ratio roughly intact. Example: 3000x1000 gives ratio about
        // 1.46, so the size becomes 2048x683 with scale 2.
        double ratio;
        if (width > height) {
            // landscape
            if (width > MAX_ALLOWED_GOOGLE_STATIC_MAP_WIDTH) {
                // it's too wide, so we need to scale it down
                ratio = (double) width / MAX_ALLOWED_GOOGLE_STATIC_MAP_WIDTH;
                scale = (int) Math.ceil(ratio);
                width = MAX_ALLOWED_GOOGLE_STATIC_MAP_WIDTH;
                // Integer truncation can make the result 1 px smaller than the exact ratio.
                height = (int) ((double) height / ratio);
                // Cannot hold here, since height was below width before dividing both by the same
                // ratio.
                if (height > MAX_ALLOWED_GOOGLE_STATIC_MAP_HEIGHT ) {
                    // it's too tall, so we need to scale it down
                    ratio = (double) height / MAX_ALLOWED_GOOGLE_STATIC_MAP_HEIGHT;
                    scale *= (int)Math.ceil(ratio);
                    width = (int) ((double) width / ratio);
                    height = MAX_ALLOWED_GOOGLE_STATIC_MAP_HEIGHT;
                }
            } else {
                // it will fit, so we can increase the scale
                scale *= 2;
            }
        } else {
            // portrait or square
            if (height > MAX_ALLOWED_GOOGLE_STATIC_MAP_HEIGHT ) {
                // it's too tall, so we need to scale it down
                ratio = (double) height / MAX_ALLOWED_GOOGLE_STATIC_MAP_HEIGHT;
                scale = (int) Math.ceil(ratio);
                width = (int) ((double) width / ratio);
                height = MAX_ALLOWED_GOOGLE_STATIC_MAP_HEIGHT;
                // Cannot hold here either, for the same reason with the sides swapped.
                if (width > MAX_ALLOWED_GOOGLE_STATIC_MAP_WIDTH) {
                    // it's too wide, so we need to scale it down
                    ratio = (double) width / MAX_ALLOWED_GOOGLE_STATIC_MAP_WIDTH;
                    scale *= (int)Math.ceil(ratio);
                    width = MAX_ALLOWED_GOOGLE_STATIC_MAP_WIDTH;
                    height = (int) ((double) height / ratio);
                }
            } else {
                // it will fit, so we can increase the scale
                scale *= 2;
            }
        }

        // anything over 4, just set to 4
        if (scale > MAX_ALLOWED_GOOGLE_STATIC_MAP_SCALING) {
            // Scale is clamped to 4 on every path, including the doubling path.
            scale = MAX_ALLOWED_GOOGLE_STATIC_MAP_SCALING;
        }
    }

    private String getDimensions() {
        // Example: 640 and 320 give "640x320".
        return StringReplaceBuilder.from(FORMAT_DIMENSIONS)
                .replace("width", String.valueOf(width))
                .replace("height", String.valueOf(height))
                .build().toString();
    }

    private String getMarker(LatLonLocation location) {
        // markerColorHex comes in without a leading "0x" or alpha byte, because build() masks it
        // to 24 bits; the format string adds the "0x" itself.
        return StringReplaceBuilder.from(FORMAT_MARKER_STYLE_LAT_LON)
                .replace(PARAM_MARKER_SIZE, markerSize.name)
                .replace(PARAM_MARKER_COLOR, markerColorHex)
                .replace(PARAM_MARKER_GEOLOCATION, String.format(Locale.US, FORMAT_LAT_LONG, location.getLat(), location.getLon()))
                .build().toString();
    }

    private String getMarker(String address) {
        return StringReplaceBuilder.from(FORMAT_MARKER_STYLE_ADDRESS)
            .replace(PARAM_MARKER_SIZE, markerSize.name)
            .replace(PARAM_MARKER_COLOR, markerColorHex)
            .replace("marker_address", address)
            .build().toString();
    }

    public enum MarkerSize {
        TINY("tiny"),
        MID("mid"),
        SMALL("small"),
        LARGE("large");

        private final String name;

        MarkerSize(String name) {
            this.name = name;
        }
    }

    /**
     * Builder class to help construct a URL.
     */
    public static class Builder {
        private int zoom;
        private int width;
        private int height;
        private LatLonLocation latLonLocation;
        private LatLonLocation centerLatLonLocation;
        private Venue venue;
        private Context context;
        private LinkedList<String> styles;
        private MarkerSize markerSize;
        private int markerColorRes;
        private String address;

        public Builder(Context context) {
            // Width and height start at 0; a caller that never sets them gets a "0x0" size.
            this.zoom = DEFAULT_MAP_IMAGE_ZOOM_LEVEL;
            this.width = 0;
            this.height = 0;
            this.context = context;
            this.styles = new LinkedList<>();
            this.markerSize = MarkerSize.LARGE;
            this.markerColorRes = R.color.sg_brand_primary;
        }

        public Builder zoom(int zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder location(LatLonLocation latLonLocation) {
            this.latLonLocation = latLonLocation;
            return this;
        }

        public Builder centerLocation(LatLonLocation centerLatLonLocation) {
            this.centerLatLonLocation = centerLatLonLocation;
            return this;
        }

        public Builder venue(Venue venue) {
            this.venue = venue;
            return this;
        }

        public Builder style(String style) {
            // Styles are kept in insertion order and passed by reference, so a builder reused
            // after build() shares its list with the built helper.
            styles.add(style);
            return this;
        }

        public Builder markerSize(MarkerSize markerSize) {
            this.markerSize = markerSize;
            return this;
        }

        public Builder markerColor(int color) {
            markerColorRes = color;
            return this;
        }

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public GoogleMapsStaticMapsUrlHelper build() {
            if (venue != null) {
                // The mask drops the alpha byte of the resolved color, and the format zero-pads it
                // to six hex digits.
                return new GoogleMapsStaticMapsUrlHelper(venue, centerLatLonLocation, width, height, zoom, markerSize, String.format(Locale.US, "%06x", 0xFFFFFF & ContextCompat.getColor(context, markerColorRes)), styles);
            } else if (latLonLocation != null) {
                // A centerLocation set on the builder is dropped on the address path only.
                return new GoogleMapsStaticMapsUrlHelper(latLonLocation, centerLatLonLocation, width, height, zoom, markerSize, String.format(Locale.US, "%06x", 0xFFFFFF & ContextCompat.getColor(context, markerColorRes)), styles);
            } else if (!TextUtils.isEmpty(address)) {
                return new GoogleMapsStaticMapsUrlHelper(address, width, height, zoom, markerSize, String.format(Locale.US, "%06x", 0xFFFFFF & ContextCompat.getColor(context, markerColorRes)), styles);
            } else {
                // An empty address string counts as not supplied.
                throw new IllegalStateException("at least one of venue or geolocation or address must be supplied");
            }
        }

        /**
         * Use this helper method to set both the width and height at the same time.
         *
         * @param dimensions the ViewDimension instance used for this URL.
         *
         * @return the builder instance.
         */
        public Builder viewDimensions(ViewDimensions dimensions) {
            return width(dimensions.getWidth())
                    .height(dimensions.getHeight());
        }
    }
}
