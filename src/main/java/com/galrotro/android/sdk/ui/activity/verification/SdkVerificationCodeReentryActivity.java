/*
 * Shows a screen where the user re-enters a card's verification code, and sends the result back to
 * the caller. onCreate reads the card type ordinal, the last four digits and an optional error
 * message from the launching intent, inflates the layout and binds the views, then hands off to
 * setUpVerifyCard to fill the screen and attach listeners. The cancel button, the purchase button
 * and the keyboard's Go action all go through onVerificationEntered. A null code cancels, an empty
 * code shows an inline error, and any other code is returned as the result. The overridden finish
 * hides the keyboard on every exit path.
 */
package com.galrotro.android.sdk.ui.activity.verification;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galrotro.android.common.NoopTextWatcher;
import com.galrotro.android.payment.util.SdkCardUtils;
import com.galrotro.android.sdk.ui.R;
import com.galrotro.android.ui.animation.AnimationUtils;
import com.galrotro.android.ui.utilities.DrawableUtil;
import com.galrotro.android.ui.utilities.KeyboardUtils;
import com.galrotro.android.ui.utilities.PurchaseUtilsKt;
import com.galrotro.android.ui.utilities.ViewUtils;
import com.galrotro.android.ui.widgets.GalroTroButton;
import com.galrotro.android.ui.widgets.GalroTroEditText;
import com.galrotro.android.ui.widgets.GalroTroTextView;
import com.galrotro.api.model.checkout.PaymentMethodCardType;

/**
 * Lets the user re-enter a card verification code. On purchase it finishes with RESULT_OK and the
 * code under "com.galrotro.android.extraKeys.VERIFICATION_CODE". On cancel it finishes with no
 * result set, so the caller gets the default canceled result.
 */
public class SdkVerificationCodeReentryActivity extends AppCompatActivity
{
    /**
     * The view fields are null until onCreate binds them after setContentView, so nothing may
     * touch them before that point.
     */
    ViewGroup layoutRoot;

    GalroTroTextView verificationMessage;
    GalroTroTextView lastFour;

    GalroTroEditText verificationCode;
    TextView errorText;

    GalroTroButton cancelButton;
    GalroTroButton purchaseButton;

    /**
     * cardType stays null when the intent carries no ordinal, and that null is passed as is to
     * SdkCardUtils and toCardDrawableResId.
     */
    private PaymentMethodCardType cardType;
    private String lastFourDigits;
    private String errorMessage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // -1 means no card type was passed
        final int cardTypeOrdinal = getIntent().getIntExtra(".extras.PaymentMethodCardType", -1);
        if (cardTypeOrdinal != -1)
        {
            // The int is used as an index into values(), so the sender must use the same enum
            // order. For example, 0 picks the first constant, and an ordinal outside the array
            // throws ArrayIndexOutOfBoundsException.
            this.cardType = PaymentMethodCardType.values()[cardTypeOrdinal];
        }

        this.lastFourDigits = getIntent().getStringExtra(".extras.PaymentMethodLastFourDigits");

        // This may be null, and showError treats null or empty as nothing to show.
        this.errorMessage = getIntent().getStringExtra("com.galrotro.android.extraKeys.VERIFICATION_ERROR");

        // The layout must be inflated before the findViewById calls below, or they return null.
        setContentView(R.layout.sge_sdk_verification_code_reentry);

        layoutRoot = findViewById(R.id.layout_root);

        verificationMessage = findViewById(R.id.verification_message);
        lastFour = findViewById(R.id.last_four);
        verificationCode = findViewById(R.id.verification_code);
        errorText = findViewById(R.id.error_text);

        cancelButton = findViewById(R.id.cancel_button);
        purchaseButton = findViewById(R.id.purchase_button);

        // This runs last because it uses every view bound above.
        setUpVerifyCard();
    }

    private void setUpVerifyCard()
    {
        // The code's display name depends on cardType and is used for both the message and the
        // input hint; onVerificationEntered looks it up again for its blank-code error.
        final String verificationCodeName = getString(SdkCardUtils.getVerificationCodeNameStringResource(cardType));

        final String verificationMessageText = getString(R.string.sge_checkout_verification_code_reentry_text, verificationCodeName);

        DrawableUtil.attachScaledDrawableLeft(lastFour, PurchaseUtilsKt.toCardDrawableResId(cardType));

        lastFour.setText(lastFourDigits);

        verificationMessage.setText(verificationMessageText);

        verificationCode.setHint(verificationCodeName);

        purchaseButton.setText(getString(R.string.sge_checkout_verification_code_reentry_purchase));

        // This shows the error passed in the intent, or collapses the error view when there is
        // none.
        showError(errorMessage);

        // Cancel passes null on purpose, so onVerificationEntered can tell it apart from an empty
        // string typed by the user.
        cancelButton.setOnClickListener(view -> onVerificationEntered(null));
        purchaseButton.setOnClickListener(view -> onVerificationEntered(verificationCode.getText().toString()));

        // Go on the keyboard acts like the purchase button and returns true to consume the action.
        // Other actions return false, so the default handling still runs.
        verificationCode.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO)
            {
                onVerificationEntered(v.getText().toString());
                return true;
            }
            return false;
        });

        // Any edit collapses the error, so a blank-code error goes away as soon as the user starts
        // typing.
        verificationCode.addTextChangedListener(new NoopTextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                super.afterTextChanged(s);

                hideError();
            }
        });
    }

    /**
     * Sorts input into three cases: null cancels, "" shows an error built from the code name and
     * keeps the screen open, and any other text, even spaces, finishes with that text.
     */
    private void onVerificationEntered(@Nullable String verificationCode)
    {
        if (verificationCode == null)
        {
            cancel();
        }
        else
        {
            if (TextUtils.isEmpty(verificationCode))
            {
                final String verificationCodeName = getString(SdkCardUtils.getVerificationCodeNameStringResource(cardType));
                showError(getString(R.string.sge_checkout_error_cvv_blank, verificationCodeName));
            }
            else
            {
                purchase(verificationCode);
            }
        }
    }

    private void cancel()
    {
        finish();
    }

    private void purchase(String verificationCode)
    {
        final Intent data = new Intent();

        data.putExtra("com.galrotro.android.extraKeys.VERIFICATION_CODE", verificationCode);

        setResult(RESULT_OK, data);

        finish();
    }

    @Override
    public void finish()
    {
        // Both cancel and purchase end here, so the keyboard is hidden before the activity closes
        // on either path.
        KeyboardUtils.hideKeyboard(verificationCode);

        super.finish();
    }

    private void showError(@Nullable String message)
    {
        // The work is deferred through runWhenLaidOut because the expand animation is given
        // layoutRoot.getWidth(), which is 0 before the view is laid out.
        ViewUtils.runWhenLaidOut(layoutRoot, () -> {
            if (TextUtils.isEmpty(message))
            {
                hideError();
            }
            else
            {
                errorText.setText(message);

                AnimationUtils.animateExpandHeight(errorText, layoutRoot.getWidth(), null);
            }
        });
    }

    private void hideError()
    {
        AnimationUtils.animateCollapseHeight(errorText, null);
    }
}
