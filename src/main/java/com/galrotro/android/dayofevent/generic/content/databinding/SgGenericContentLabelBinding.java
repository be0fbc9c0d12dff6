/*
 * Binds the single text view of the label layout. inflate adds the layout to a parent and binds
 * against it, and bind also accepts an existing tree. bind requires a GalroTroTextView with id
 * text_value and throws a NullPointerException naming that id otherwise. It does not check which
 * layout the tree came from.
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

public final class SgGenericContentLabelBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final GalroTroTextView textValue;

    private SgGenericContentLabelBinding(@NonNull View rootView,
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
     * Attaches the layout to parent and binds parent itself, so getRoot returns the parent passed
     * in.
     */
    @NonNull
    public static SgGenericContentLabelBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails with message "parent" before inflation when no parent is given.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.sg_generic_content_label, parent);
        return bind(parent);
    }

    @NonNull
    public static SgGenericContentLabelBinding bind(@NonNull View rootView) {
        // The same id the headline binding uses, so a headline tree would also pass this lookup.
        int id = R.id.text_value;
        GalroTroTextView textValue = ViewBindings.findChildViewById(rootView, id);
        if (textValue == null) {
            // Turns the numeric id into its package:type/entry name for the exception message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new SgGenericContentLabelBinding(rootView, textValue);
    }
}
