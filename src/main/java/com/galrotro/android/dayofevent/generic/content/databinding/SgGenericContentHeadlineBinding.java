/*
 * Binds the single text view of the headline layout, either from a parent filled by inflate or
 * from an existing tree passed to bind. bind checks only for a GalroTroTextView with id text_value
 * and throws a NullPointerException naming that id when it is absent. It does not check which
 * layout produced the tree.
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

public final class SgGenericContentHeadlineBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final GalroTroTextView textValue;

    private SgGenericContentHeadlineBinding(@NonNull View rootView,
            @NonNull GalroTroTextView textValue) {
        this.rootView = rootView;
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
    public static SgGenericContentHeadlineBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent before inflation, with "parent" as the message.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.sg_generic_content_headline, parent);
        return bind(parent);
    }

    @NonNull
    public static SgGenericContentHeadlineBinding bind(@NonNull View rootView) {
        // text_value is also the id the label binding looks for, so bind succeeds on any tree
        // holding a matching text view.
        int id = R.id.text_value;
        GalroTroTextView textValue = ViewBindings.findChildViewById(rootView, id);
        if (textValue == null) {
            // Converts the integer id to its package:type/entry name for the exception text.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new SgGenericContentHeadlineBinding(rootView, textValue);
    }
}
