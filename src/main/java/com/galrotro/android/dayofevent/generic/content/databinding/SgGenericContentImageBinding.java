/*
 * Binds the single image view of the generic content image layout. inflate attaches the layout to
 * a parent and binds against it, and bind can also wrap an existing tree. A missing image id makes
 * bind throw a NullPointerException naming that id, so a returned binding always holds a non-null
 * image.
 */
package com.galrotro.android.dayofevent.generic.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.generic.content.R;

import java.util.Objects;

public final class SgGenericContentImageBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView image;

    private SgGenericContentImageBinding(@NonNull View rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Attaches the layout to parent and uses parent as the root, so getRoot returns the caller's
     * parent.
     */
    @NonNull
    public static SgGenericContentImageBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails here with message "parent" before any inflation.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.sg_generic_content_image, parent);
        return bind(parent);
    }

    @NonNull
    public static SgGenericContentImageBinding bind(@NonNull View rootView) {
        int id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        // One required view, so a single check decides whether to build or throw.
        if (image == null) {
            // Resolves the id to its full resource name for the message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new SgGenericContentImageBinding(rootView, image);
    }
}
