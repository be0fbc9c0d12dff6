/*
 * Binds the bullet image and its text in the bulleted-item layout. inflate attaches the layout to
 * a given parent and then calls bind on that parent. bind can also be called directly on an
 * existing tree. bind looks up the bullet before the text and throws a NullPointerException naming
 * the first id it cannot find, so a returned binding never holds null views.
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
import com.galrotro.android.ui.widgets.GalroTroTextView;

import java.util.Objects;

/**
 * Created only through bind, since the constructor is private.
 */
public final class SgGenericContentBulletedItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView bullet;

    @NonNull
    public final GalroTroTextView bulletedText;

    private SgGenericContentBulletedItemBinding(@NonNull View rootView, @NonNull ImageView bullet,
            @NonNull GalroTroTextView bulletedText) {
        this.rootView = rootView;
        this.bullet = bullet;
        this.bulletedText = bulletedText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Attaches the layout content to parent and binds against parent, so getRoot returns the
     * parent passed in.
     */
    @NonNull
    public static SgGenericContentBulletedItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent" before anything is inflated.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.sg_generic_content_bulleted_item, parent);
        return bind(parent);
    }

    @NonNull
    public static SgGenericContentBulletedItemBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so the first missing view can be reported by name.
        int id;
        // Breaking out of this block bypasses construction and leads to the exception below, with
        // id still set to the view that was not found.
        missingId: {
            id = R.id.bullet;
            ImageView bullet = ViewBindings.findChildViewById(rootView, id);
            if (bullet == null) {
                break missingId;
            }

            // Reached only when the bullet was found; if bulleted_text is then missing, the
            // message names R.id.bulleted_text.
            id = R.id.bulleted_text;
            GalroTroTextView bulletedText = ViewBindings.findChildViewById(rootView, id);
            if (bulletedText == null) {
                break missingId;
            }

            return new SgGenericContentBulletedItemBinding(rootView, bullet, bulletedText);
        }
        // Resolves the integer id to its package:type/entry name so the missing view can be
        // identified.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
