/*
 * Binds the label and value text views of the total line-item layout. inflate attaches that layout
 * to a parent and binds against the parent, and bind can also wrap an existing tree. bind checks
 * text_label first and text_value second, and throws a NullPointerException naming the first id it
 * fails to find. A returned binding therefore always has both views.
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
 * Instances are created only by bind, through the private constructor, after both lookups succeed.
 */
public final class SgGenericContentLineItemTotalBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final GalroTroTextView textLabel;

    @NonNull
    public final GalroTroTextView textValue;

    private SgGenericContentLineItemTotalBinding(@NonNull View rootView,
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
     * The returned binding's root is parent, because the layout content is attached to parent and
     * parent is what bind searches.
     */
    @NonNull
    public static SgGenericContentLineItemTotalBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails with message "parent" before inflation if no parent is given.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.sg_generic_content_line_item_total, parent);
        return bind(parent);
    }

    @NonNull
    public static SgGenericContentLineItemTotalBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so the first missing view can be reported by name.
        int id;
        // A break jumps past the return to the exception, with id set to the failed lookup.
        missingId: {
            id = R.id.text_label;
            GalroTroTextView textLabel = ViewBindings.findChildViewById(rootView, id);
            if (textLabel == null) {
                break missingId;
            }

            // For example, with text_label found and text_value missing, id equals R.id.text_value
            // when the break happens.
            id = R.id.text_value;
            GalroTroTextView textValue = ViewBindings.findChildViewById(rootView, id);
            if (textValue == null) {
                break missingId;
            }

            return new SgGenericContentLineItemTotalBinding(rootView, textLabel, textValue);
        }
        // Resolves the id to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
