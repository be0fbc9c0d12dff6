/*
 * Binds the two buttons of the auxiliary-button layout, either by inflating that layout into a
 * parent with inflate or from an existing view tree with bind. bind looks up button1 and then
 * button2, returns a binding only when both exist, and otherwise throws a NullPointerException
 * naming the first missing id.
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

/**
 * The constructor is private, so instances are created only by bind after both buttons were found.
 */
public final class SgGenericContentAuxiliaryButtonBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final GalroTroButton button1;

    @NonNull
    public final GalroTroButton button2;

    private SgGenericContentAuxiliaryButtonBinding(@NonNull View rootView,
            @NonNull GalroTroButton button1, @NonNull GalroTroButton button2) {
        this.rootView = rootView;
        this.button1 = button1;
        this.button2 = button2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The result's root is parent itself, because the layout is attached to parent and parent is
     * what bind searches.
     */
    @NonNull
    public static SgGenericContentAuxiliaryButtonBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Rejects a null parent before inflating, with "parent" as the exception message.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.sg_generic_content_auxiliary_button, parent);
        return bind(parent);
    }

    @NonNull
    public static SgGenericContentAuxiliaryButtonBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so the first missing view can be reported by name.
        int id;
        // A break here skips the return and goes to the error path, with id left at the failed
        // lookup.
        missingId: {
            id = R.id.button1;
            GalroTroButton button1 = ViewBindings.findChildViewById(rootView, id);
            if (button1 == null) {
                break missingId;
            }

            // If button1 exists but button2 does not, id is R.id.button2 when the break happens,
            // so the message names button2.
            id = R.id.button2;
            GalroTroButton button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }

            return new SgGenericContentAuxiliaryButtonBinding(rootView, button1, button2);
        }
        // Converts the numeric id to its full resource name for a readable error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
