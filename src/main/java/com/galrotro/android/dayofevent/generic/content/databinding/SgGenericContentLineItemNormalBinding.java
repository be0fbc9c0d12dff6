/*
 * Binds the label and value text views of the normal line-item layout. The parent passed to
 * inflate receives the layout and is then handed to bind, and bind also works on an existing tree.
 * Lookups run in the order text_label, then text_value. A missing view stops the sequence and
 * raises a NullPointerException naming that view's id, so a returned binding holds both views.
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
 * Only bind creates instances, because the constructor is private.
 */
public final class SgGenericContentLineItemNormalBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final GalroTroTextView textLabel;

    @NonNull
    public final GalroTroTextView textValue;

    private SgGenericContentLineItemNormalBinding(@NonNull View rootView,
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
     * Adds the layout to parent and binds against parent, so getRoot returns the caller's parent.
     */
    @NonNull
    public static SgGenericContentLineItemNormalBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is rejected here with message "parent", before the layout is inflated.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.sg_generic_content_line_item_normal, parent);
        return bind(parent);
    }

    @NonNull
    public static SgGenericContentLineItemNormalBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so the first missing view can be reported by name.
        int id;
        // Any break skips construction; id then still identifies the view that could not be found.
        missingId: {
            id = R.id.text_label;
            GalroTroTextView textLabel = ViewBindings.findChildViewById(rootView, id);
            if (textLabel == null) {
                break missingId;
            }

            // Reached only after text_label was found; when text_value is absent, id is
            // R.id.text_value at the break.
            id = R.id.text_value;
            GalroTroTextView textValue = ViewBindings.findChildViewById(rootView, id);
            if (textValue == null) {
                break missingId;
            }

            return new SgGenericContentLineItemNormalBinding(rootView, textLabel, textValue);
        }
        // Converts the numeric id into its resource name so the error is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
