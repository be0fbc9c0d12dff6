/*
 * Binds the Epoxy-backed recycler view of the carousel layout. inflate adds the layout to a parent
 * and binds against it, while bind works on any existing tree. bind throws a NullPointerException
 * naming recycler_view when that view is absent, so a returned binding always has a usable list
 * view.
 */
package com.galrotro.android.dayofevent.generic.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.galrotro.android.dayofevent.generic.content.R;

import java.util.Objects;

public final class SgGenericContentCarouselBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Must be an EpoxyRecyclerView or a subclass; the cast on assignment in bind fails with a
     * ClassCastException for a plain view with this id.
     */
    @NonNull
    public final EpoxyRecyclerView recyclerView;

    private SgGenericContentCarouselBinding(@NonNull View rootView,
            @NonNull EpoxyRecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Attaches the layout to parent, then binds parent itself, so the binding's root is the
     * caller's group.
     */
    @NonNull
    public static SgGenericContentCarouselBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails with message "parent" before inflating, because bind needs a non-null group to
        // search.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.sg_generic_content_carousel, parent);
        return bind(parent);
    }

    @NonNull
    public static SgGenericContentCarouselBinding bind(@NonNull View rootView) {
        int id = R.id.recycler_view;
        EpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        // Only this one id is required, so one null check decides between building the binding and
        // throwing.
        if (recyclerView == null) {
            // Turns the id into its resource name for the error text.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new SgGenericContentCarouselBinding(rootView, recyclerView);
    }
}
