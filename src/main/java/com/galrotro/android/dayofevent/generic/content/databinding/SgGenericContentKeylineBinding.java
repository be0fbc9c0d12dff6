/*
 * Binds the keyline view of the generic content keyline layout, either after inflate attaches that
 * layout to a parent or directly on an existing tree through bind. bind throws a
 * NullPointerException naming view_keyline when no such child exists.
 */
package com.galrotro.android.dayofevent.generic.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.generic.content.R;

import java.util.Objects;

public final class SgGenericContentKeylineBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Typed as plain View, so any view class with this id is accepted and no cast can fail in
     * bind.
     */
    @NonNull
    public final View viewKeyline;

    private SgGenericContentKeylineBinding(@NonNull View rootView, @NonNull View viewKeyline) {
        this.rootView = rootView;
        this.viewKeyline = viewKeyline;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Adds the layout content to parent and binds against parent, so the binding's root is the
     * caller's group.
     */
    @NonNull
    public static SgGenericContentKeylineBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent with message "parent" before inflating.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.sg_generic_content_keyline, parent);
        return bind(parent);
    }

    @NonNull
    public static SgGenericContentKeylineBinding bind(@NonNull View rootView) {
        int id = R.id.view_keyline;
        View viewKeyline = ViewBindings.findChildViewById(rootView, id);
        if (viewKeyline == null) {
            // Looks up the resource name of the missing id so the error says which view was
            // expected.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new SgGenericContentKeylineBinding(rootView, viewKeyline);
    }
}
