/*
 * A vertical header view that inflates its own layout of an icon, a label and a loading spinner,
 * and fills the icon and label from XML attributes once during construction. After that, callers
 * change the label through setText and toggle the spinner through setLoading. The child view
 * fields are only valid after initialize has run, which every constructor calls.
 */
package com.galrotro.android.sdk.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.galrotro.android.sdk.ui.R;
import com.galrotro.android.ui.view.GalroTroContentLoadingProgressBar;
import com.galrotro.android.view.paymentcard.util.Utils;

public class ActionHeader extends LinearLayoutCompat {

    ImageView imageAction;
    TextView textAction;
    GalroTroContentLoadingProgressBar progressAction;

    public ActionHeader(Context context) {
        super(context);
        initialize(null, 0);
    }

    public ActionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(attrs, 0);
    }

    public ActionHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(attrs, 0);
    }

    /**
     * Must run before any other method, since it looks up the child views that the setters use;
     * calling it again would inflate a second copy of the layout into this view.
     */
    public void initialize(AttributeSet attrs, int defStyle) {
        setOrientation(VERTICAL);

        inflate(getContext(), R.layout.sge_action_header, this);

        imageAction = findViewById(R.id.image_action);
        textAction = findViewById(R.id.text_action);
        progressAction = findViewById(R.id.progress_action);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SgActionHeader, defStyle, 0);

        Drawable background = Utils.getDrawableCompat(a, R.styleable.SgActionHeader_sgActionDrawable, getContext());
        imageAction.setImageDrawable(background);
        // SRC_IN paints the tint over the icon's shape and keeps the icon's alpha; without an
        // sgActionDrawableTint attribute the brand primary color is used.
        imageAction.setColorFilter(a.getColor(R.styleable.SgActionHeader_sgActionDrawableTint, ContextCompat.getColor(getContext(), R.color.sg_brand_primary)), PorterDuff.Mode.SRC_IN);

        textAction.setText(a.getString(R.styleable.SgActionHeader_sgActionText));

        // The TypedArray is a shared resource and must be handed back once all attributes have
        // been read.
        a.recycle();
    }

    public void setText(CharSequence text) {
        textAction.setText(text);
    }

    public void setText(int resId) {
        String text = getResources().getString(resId);
        setText(text);
    }

    public void setLoading(boolean loading) {
        if (loading) {
            progressAction.show();
        } else {
            progressAction.hide();
        }
    }
}
