/*
 * Binds the label and value text views of the label-value layout. inflate attaches the layout to a
 * parent and then binds that parent, while bind can also be called on an existing tree. bind looks
 * up text_label before text_value, returns a binding only when both exist, and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.galrotro.android.dayofevent.generic.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.generic.content.R;
import com.galrotro.android.ui.widgets.GalroTroTextView;

import java.util.Objects;

/**
 * The private constructor means bind is the only way to get an instance, after both views were
 * found.
 */
public final class SgGenericContentLabelValueBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final GalroTroTextView textLabel;

    @NonNull
    public final GalroTroTextView textValue;

    private SgGenericContentLabelValueBinding(@NonNull View rootView,
            @NonNull GalroTroTextView textLabel, @NonNull GalroTroTextView textValue) {
        this.rootView = rootView;
        this.textLabel = textLabel;
        this.textValue = textValue;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The result's root is parent itself, since the layout is attached to parent and parent is
     * searched.
     */
    @NonNull
    public static SgGenericContentLabelValueBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent with the message "parent" before any inflation.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.sg_generic_content_label_value, parent);
        return bind(parent);
    }

    @NonNull
    public static SgGenericContentLabelValueBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so the first missing view can be reported by name.
        int id;
        // Breaking out skips the return and reaches the error path, with id holding the lookup
        // that failed.
        missingId: {
            id = R.id.text_label;
            GalroTroTextView textLabel = ViewBindings.findChildViewById(rootView, id);
            if (textLabel == null) {
                break missingId;
            }

            // If text_label is present but text_value is not, the break leaves id as
            // R.id.text_value, which the message then names.
            id = R.id.text_value;
            GalroTroTextView textValue = ViewBindings.findChildViewById(rootView, id);
            if (textValue == null) {
                break missingId;
            }

            return new SgGenericContentLabelValueBinding(rootView, textLabel, textValue);
        }
        // Resolves the integer id to its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
