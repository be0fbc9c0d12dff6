/*
 * Holds typed references to the nine views of the featured-card carousel item, so callers can fill
 * in its image, texts and price area without looking up ids again. A caller either calls inflate,
 * which adds the layout to an existing parent and then hands that parent to bind, or passes an
 * already built view tree straight to bind. bind looks up each child id in a fixed order and
 * builds an instance only when every lookup succeeds. Otherwise it throws, naming the first id it
 * could not find. All fields are final, so a binding stays tied to one view tree.
 */
package com.galrotro.android.dayofevent.generic.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.generic.content.R;
import com.galrotro.android.ui.view.RoundedFrameLayout;
import com.galrotro.android.ui.widgets.GalroTroTextView;

import java.util.Objects;

/**
 * Instances come only from bind, because the constructor is private, so every view field is known
 * to be non-null once an instance exists.
 */
public final class SgCarouselItemFeaturedCardBinding implements ViewBinding {
    /**
     * The view given to bind; after inflate this is the caller's parent group itself, not a newly
     * created child.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView bannerImage;

    @NonNull
    public final ConstraintLayout contentContainer;

    @NonNull
    public final FrameLayout contentLayout;

    /**
     * Declared as the project's RoundedFrameLayout, so the view with this id must be that class or
     * a subclass; the generic lookup in bind is cast on assignment, and any other type fails there
     * with a ClassCastException.
     */
    @NonNull
    public final RoundedFrameLayout featuredCardPriceContainer;

    @NonNull
    public final GalroTroTextView featuredCardPriceDescription;

    @NonNull
    public final GalroTroTextView featuredCardPriceTitle;

    @NonNull
    public final GalroTroTextView featuredCardPrimaryTitle;

    @NonNull
    public final GalroTroTextView featuredCardPromotionalTitle;

    @NonNull
    public final GalroTroTextView featuredCardSecondaryTitle;

    /**
     * Only stores the references; every existence check happens in bind before this runs.
     */
    private SgCarouselItemFeaturedCardBinding(@NonNull View rootView,
            @NonNull ImageView bannerImage, @NonNull ConstraintLayout contentContainer,
            @NonNull FrameLayout contentLayout, @NonNull RoundedFrameLayout featuredCardPriceContainer,
            @NonNull GalroTroTextView featuredCardPriceDescription,
            @NonNull GalroTroTextView featuredCardPriceTitle,
            @NonNull GalroTroTextView featuredCardPrimaryTitle,
            @NonNull GalroTroTextView featuredCardPromotionalTitle,
            @NonNull GalroTroTextView featuredCardSecondaryTitle) {
        this.rootView = rootView;
        this.bannerImage = bannerImage;
        this.contentContainer = contentContainer;
        this.contentLayout = contentLayout;
        this.featuredCardPriceContainer = featuredCardPriceContainer;
        this.featuredCardPriceDescription = featuredCardPriceDescription;
        this.featuredCardPriceTitle = featuredCardPriceTitle;
        this.featuredCardPrimaryTitle = featuredCardPrimaryTitle;
        this.featuredCardPromotionalTitle = featuredCardPromotionalTitle;
        this.featuredCardSecondaryTitle = featuredCardSecondaryTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Adds the layout's content to parent and binds against parent, so getRoot on the result
     * returns the caller's parent.
     */
    @NonNull
    public static SgCarouselItemFeaturedCardBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails with a NullPointerException whose message is "parent" before any inflation, since
        // bind needs a group to search.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the inflated content to parent because parent is
        // non-null, and returns parent, so the return value is not needed.
        inflater.inflate(R.layout.sg_carousel_item_featured_card, parent);
        // If a required view is missing, this throws after the content has already been added to
        // parent.
        return bind(parent);
    }

    /**
     * Checks that rootView contains every required child and returns a binding over them; when
     * several are missing, the lookup order below decides which id is reported.
     */
    @NonNull
    public static SgCarouselItemFeaturedCardBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so the first missing view can be reported by name.
        int id;
        // A break from this labelled block skips the return and falls through to the error path,
        // with id still holding the lookup that failed.
        missingId: {
            id = R.id.banner_image;
            ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) {
                break missingId;
            }

            // For example, if banner_image is found but content_container is not, the break
            // happens with id equal to R.id.content_container, and that name ends up in the
            // exception message.
            id = R.id.content_container;
            ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.content_layout;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.featured_card_price_container;
            RoundedFrameLayout featuredCardPriceContainer = ViewBindings.findChildViewById(rootView, id);
            if (featuredCardPriceContainer == null) {
                break missingId;
            }

            id = R.id.featured_card_price_description;
            GalroTroTextView featuredCardPriceDescription = ViewBindings.findChildViewById(rootView, id);
            if (featuredCardPriceDescription == null) {
                break missingId;
            }

            id = R.id.featured_card_price_title;
            GalroTroTextView featuredCardPriceTitle = ViewBindings.findChildViewById(rootView, id);
            if (featuredCardPriceTitle == null) {
                break missingId;
            }

            id = R.id.featured_card_primary_title;
            GalroTroTextView featuredCardPrimaryTitle = ViewBindings.findChildViewById(rootView, id);
            if (featuredCardPrimaryTitle == null) {
                break missingId;
            }

            id = R.id.featured_card_promotional_title;
            GalroTroTextView featuredCardPromotionalTitle = ViewBindings.findChildViewById(rootView, id);
            if (featuredCardPromotionalTitle == null) {
                break missingId;
            }

            id = R.id.featured_card_secondary_title;
            GalroTroTextView featuredCardSecondaryTitle = ViewBindings.findChildViewById(rootView, id);
            if (featuredCardSecondaryTitle == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned non-null views.
            return new SgCarouselItemFeaturedCardBinding(rootView, bannerImage, contentContainer,
                contentLayout, featuredCardPriceContainer, featuredCardPriceDescription,
                featuredCardPriceTitle, featuredCardPrimaryTitle, featuredCardPromotionalTitle,
                featuredCardSecondaryTitle);
        }
        // Turns the integer id back into its package:type/entry resource name, so the message
        // names the missing view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // The views after the failed one are never looked up, so only one missing id is reported
        // per call.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
