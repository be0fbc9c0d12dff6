/*
 * Binds the single button of the generic content button layout, either after inflating that layout
 * into a parent with inflate or from an existing view tree with bind. bind throws when the button
 * id is absent, so a returned binding always holds a non-null button.
 */
package com.galrotro.android.dayofevent.generic.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.generic.content.R;
import com.galrotro.android.ui.widgets.GalroTroButton;

import java.util.Objects;

public final class SgGenericContentButtonBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final GalroTroButton button;

    private SgGenericContentButtonBinding(@NonNull View rootView,
            @NonNull GalroTroButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Attaches the layout to parent and binds against parent, so getRoot later returns the
     * caller's parent.
     */
    @NonNull
    public static SgGenericContentButtonBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent up front, with "parent" as the exception message.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.sg_generic_content_button, parent);
        return bind(parent);
    }

    @NonNull
    public static SgGenericContentButtonBinding bind(@NonNull View rootView) {
        // With only one required view, a plain if check takes the place of the labelled-block
        // pattern used for layouts with several views.
        int id = R.id.button;
        GalroTroButton button = ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            // Resolves the numeric id to its package:type/entry name so the message says which
            // view is missing.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new SgGenericContentButtonBinding(rootView, button);
    }
}
