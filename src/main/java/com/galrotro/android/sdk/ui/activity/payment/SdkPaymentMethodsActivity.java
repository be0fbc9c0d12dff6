/*
 * Hosts the payment-method screens: a list fragment that is always present and an add/edit form
 * stacked over it on demand. The list's listener opens the form. The form's listener updates the
 * list, sets the result when a card is added, and leaves the form through Back. A lost session
 * from either fragment logs out and closes the activity. Listeners are reattached to fragments
 * restored after recreation.
 */
package com.galrotro.android.sdk.ui.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.galrotro.android.contract.AddEditMode;
import com.galrotro.android.payment.model.Card;
import com.galrotro.android.sdk.auth.SdkAuthController;
import com.galrotro.android.sdk.dagger.SdkComponentManager;
import com.galrotro.android.sdk.ui.R;
import com.galrotro.android.sdk.ui.activity.BaseGalroTroActivity;
import com.galrotro.android.sdk.ui.fragment.payment.SdkPaymentMethodsAddEditFragment;
import com.galrotro.android.sdk.ui.fragment.payment.SdkPaymentMethodsListFragment;
import com.galrotro.android.sdk.ui.view.payment.SdkPaymentMethodView;
import com.galrotro.android.ui.activities.ActivitiesKt;
import com.galrotro.android.ui.utilities.FragmentUtils;
import com.galrotro.api.model.checkout.PaymentMethod;
import com.galrotro.domain.common.model.error.ApiError;

import rx.Single;

public class SdkPaymentMethodsActivity extends BaseGalroTroActivity {
    public static final int RESULT_NO_RECOUPMENT = 105;
    /**
     * The tags let onCreate find fragments the fragment manager restored, instead of adding
     * duplicates.
     */
    private static final String FRAG_TAG_PAYMENT_METHODS_LIST = "PaymentMethodsList";
    private static final String FRAG_TAG_PAYMENT_METHODS_ADDEDIT = "PaymentMethodsAddEdit";
    private SdkPaymentMethodsListFragment listFragment;
    private SdkAuthController sdkAuthController;
    /**
     * Read once from the intent in onCreate, then checked whenever a form is opened to tell it
     * whether the mode is RECOUPMENT.
     */
    private SdkPaymentMethodsListFragment.SelectionMode selectionMode;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sge_sdk_activity_payment_methods);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sdkAuthController = SdkComponentManager.INSTANCE.getSdkComponent().sdkAuthController();

        selectionMode = (SdkPaymentMethodsListFragment.SelectionMode) getIntent().getSerializableExtra("com.galrotro.android.extraKeys.PAYMENT_SELECTION_MODE");
        // A launch without the extra falls back to MANAGEMENT, so any form is then opened with the
        // recoupment flag false.
        if (selectionMode == null) {
            selectionMode = SdkPaymentMethodsListFragment.SelectionMode.MANAGEMENT;
        }

        listFragment = (SdkPaymentMethodsListFragment) getSupportFragmentManager().findFragmentByTag(FRAG_TAG_PAYMENT_METHODS_LIST);
        // Null only on first creation. After recreation the restored fragment is reused, so the
        // list is added only once.
        if (listFragment == null) {
            listFragment = SdkPaymentMethodsListFragment.newInstance(selectionMode);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.sg_fragment_container, listFragment, FRAG_TAG_PAYMENT_METHODS_LIST)
                    .commit();
        }
        // Set on every onCreate, whether the fragment is new or restored, so its callbacks reach
        // this activity instance rather than an earlier one.
        listFragment.setListener(getPaymentMethodsListListener());
        // Finds a form restored on the back stack, if any; when none is open the lookup gives
        // null, which setAddEditFragment ignores.
        setAddEditFragment((SdkPaymentMethodsAddEditFragment) getSupportFragmentManager().findFragmentByTag(FRAG_TAG_PAYMENT_METHODS_ADDEDIT));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow acts like Back, which pops an open form or else leaves the
            // activity.
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private SdkPaymentMethodsListFragment.SdkPaymentMethodsListFragmentListener getPaymentMethodsListListener() {
        return new SdkPaymentMethodsListFragment.SdkPaymentMethodsListFragmentListener() {

            @Override
            public void onInitialLoad() {

            }

            @Override
            public void onUserUnauthorized() {
                handleUnauthorized();
            }

            @Override
            public void onEditPaymentMethodClicked(final SdkPaymentMethodView paymentMethodView, final PaymentMethod paymentMethod) {
                // Editing passes the chosen method. The last argument is true only when the screen
                // was launched in RECOUPMENT mode.
                SdkPaymentMethodsAddEditFragment addEditFragment = SdkPaymentMethodsAddEditFragment.invoke(AddEditMode.Edit.INSTANCE, paymentMethod, selectionMode == SdkPaymentMethodsListFragment.SelectionMode.RECOUPMENT);

                // The form is added over the list rather than replacing it, so the list stays
                // underneath, and its back-stack entry lets onBackPressed remove the form.
                FragmentUtils.setDirectionAnimations(
                        getSupportFragmentManager().beginTransaction(),
                        2
                ).add(R.id.sg_fragment_container, addEditFragment, FRAG_TAG_PAYMENT_METHODS_ADDEDIT)
                        .addToBackStack(FRAG_TAG_PAYMENT_METHODS_ADDEDIT)
                        .commit();
                // The listener is attached right after commit(). Because commit() runs later, this
                // happens before the form is shown.
                setAddEditFragment(addEditFragment);
            }

            @Override public void onPaymentMethodSelected(final PaymentMethod paymentMethod) {
            }

            @Override
            public void onAddPaymentClicked(final View view) {
                SdkPaymentMethodsAddEditFragment addEditFragment = SdkPaymentMethodsAddEditFragment.invoke(AddEditMode.Add.INSTANCE, null, selectionMode == SdkPaymentMethodsListFragment.SelectionMode.RECOUPMENT);

                FragmentUtils.setDirectionAnimations(
                        getSupportFragmentManager().beginTransaction(),
                        2
                ).add(R.id.sg_fragment_container, addEditFragment, FRAG_TAG_PAYMENT_METHODS_ADDEDIT)
                        .addToBackStack(FRAG_TAG_PAYMENT_METHODS_ADDEDIT)
                        .commit();

                setAddEditFragment(addEditFragment);
            }

            @Override public void onPaymentMethodDeleted(final PaymentMethod paymentMethod) {
            }
        };
    }

    private SdkPaymentMethodsAddEditFragment.Companion.Listener getPaymentMethodsAddEditFragmentListener() {
        return new SdkPaymentMethodsAddEditFragment.Companion.Listener() {

            @Override
            public void onUserUnauthorized() {
                handleUnauthorized();
            }

            @Override
            public void onCancelClicked() {
                complete();
            }

            @Override
            public void onNonFatalError(final ApiError e) {
                // Shows the error, then closes the form and returns to the list.
                onError(e.getVerboseMessageOrMessageIfEmpty());
                complete();
            }

            @Override
            public void onFatalError(final ApiError e) {
                // Fatal errors take the same path as non-fatal ones here: an error message, then
                // the form closed. The ApiError itself is not used any further.
                onFatalError(e, e.getVerboseMessageOrMessageIfEmpty());
                complete();
            }

            @Override
            public void onPaymentMethodVaulted(final Card card, final PaymentMethod paymentMethod) {
            }

            @Override
            public void onPaymentMethodSetAsDefault(final PaymentMethod paymentMethod) {
                listFragment.setPaymentMethodAsDefault(paymentMethod);
            }

            @Override
            public void onPaymentMethodRevaulted(final Card card, final String oldPaymentMethodId, final PaymentMethod newPaymentMethod, final boolean setAsDefault) {
                // The new method is added before the old id is removed, and setAsDefault is passed
                // along to the removal.
                listFragment.addPaymentMethod(newPaymentMethod);
                listFragment.removePaymentMethod(oldPaymentMethodId, setAsDefault);
                complete();
            }

            @Override
            public void onPaymentMethodEdited(final Card card, final PaymentMethod editedPaymentMethod) {
                // The form then calls onCompleted, which leaves it.
                listFragment.updatePaymentMethod(editedPaymentMethod);
            }

            @Override
            public void onPaymentMethodAdded(final Card card, final PaymentMethod paymentMethod) {
                // The form is not closed here. Only onCompleted, cancel, errors or revaulting
                // close it through complete().
                listFragment.addPaymentMethod(paymentMethod);
                // The card added is the caller's result (the transfer accept screen picks it).
                setResult(RESULT_OK, new Intent().putExtra("com.galrotro.android.extraKeys.PAYMENT_METHOD", paymentMethod));
            }

            @Override
            public void onCompleted() {
                complete();
            }

            // Goes through onBackPressed so the form's back-stack entry is popped; with no entry
            // left, Back would finish the activity instead.
            private void complete() {
                SdkPaymentMethodsActivity.this.onBackPressed();
            }

            private void onFatalError(final ApiError error, final String message) {
                ActivitiesKt.showError(SdkPaymentMethodsActivity.this, message);
            }

            private void onError(final String message) {
                ActivitiesKt.showError(SdkPaymentMethodsActivity.this, message);
            }

            @Override
            public Single<Long> getClickId() {
                return Single.just(null);
            }
        };
    }

    private void handleUnauthorized() {
        // Logs out, then finishes. Any result set earlier by onPaymentMethodAdded remains the
        // activity's result.
        sdkAuthController.logOut(false);
        finish();
    }

    private void setAddEditFragment(final SdkPaymentMethodsAddEditFragment addEditFragment) {
        if (addEditFragment == null) {
            return;
        }
        // Each call builds a new listener object, and all of them act on this activity's current
        // listFragment.
        addEditFragment.setListener(getPaymentMethodsAddEditFragmentListener());
    }
}
