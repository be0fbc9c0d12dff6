/*
 * Runs a payment-method flow inside one container view: a list fragment shown first, and an
 * add/edit form fragment pushed over it onto the back stack. Both fragments are found by fixed
 * tags, so after recreation onRestore attaches new listeners to whatever instances the
 * FragmentManager kept, rather than adding new ones. Callbacks from either fragment are forwarded
 * to the PaymentMethodManagerListener. Selections and vault results update lastPaymentMethod,
 * which getPaymentMethod returns and showError uses to open the edit form. onCreate is meant for a
 * fresh start and onRestore for a recreated one.
 */
package com.galrotro.android.sdk.ui.payment;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.galrotro.android.contract.AddEditMode;
import com.galrotro.android.contract.error.ApiErrorReceiver;
import com.galrotro.android.payment.model.Card;
import com.galrotro.android.sdk.ui.fragment.payment.SdkPaymentMethodsAddEditFragment;
import com.galrotro.android.sdk.ui.fragment.payment.SdkPaymentMethodsListFragment;
import com.galrotro.android.sdk.ui.view.payment.SdkPaymentMethodView;
import com.galrotro.android.ui.utilities.FragmentUtils;
import com.galrotro.api.model.checkout.PaymentMethod;
import com.galrotro.domain.common.model.error.ApiError;

import rx.Single;

public final class SdkPaymentMethodsManagerImpl implements SdkPaymentMethodsManager {



    /**
     * View id that both the list and the form fragment are added into.
     */
    @IdRes
    private final int containerId;

    /**
     * Receives errors that carry no parameter; form-specific errors go to the form's own receiver.
     */
    private final ApiErrorReceiver errorReceiver;

    private PaymentMethodManagerListener managerListener;

    /**
     * Cached by setLoggedInState and null until that finds or creates the list. While it is null,
     * addPaymentMethod and editPaymentMethod do nothing.
     */
    private SdkPaymentMethodsListFragment paymentMethodsListFragment;

    /**
     * Most recent selection or vault result, null until one arrives. It seeds the edit form opened
     * by showError.
     */
    private PaymentMethod lastPaymentMethod;

    private FragmentManager fragmentManager;

    public SdkPaymentMethodsManagerImpl(
        final int containerId,
        final ApiErrorReceiver errorReceiver,
        final PaymentMethodManagerListener managerListener,
        final FragmentManager fragmentManager)
    {
        this.containerId = containerId;
        this.errorReceiver = errorReceiver;
        this.managerListener = managerListener;
        this.fragmentManager = fragmentManager;
    }



    @Override
    public void onCreate() {
        showInitialFragment();
    }



    /**
     * The restored method is replayed with restored set to true, so the listener can tell it apart
     * from a user tap. Listeners are then re-attached without creating any fragment.
     */
    @Override
    public void onRestore(final PaymentMethod paymentMethod) {
        lastPaymentMethod = paymentMethod;
        if (paymentMethod != null) {
            onPaymentMethodSelected(paymentMethod, true);
        }
        restoreListeners();
    }



    /**
     * Passes true so the list fragment is created and added when none is registered under its tag.
     */
    private void showInitialFragment() {
        setLoggedInState(true);
    }



    /**
     * Every flag is false, so this only re-attaches listeners. Order matters because both form
     * helpers look up the same tag. The edit listener is set first, and setAddPaymentFragment
     * replaces it only when the restored form is in Add mode, so an Edit-mode form keeps its edit
     * listener.
     */
    private void restoreListeners() {
        setLoggedInState(false);
        setUpEditPaymentFragment(null, false);
        setAddPaymentFragment(false);
    }



    /**
     * Looks the list up by tag and creates it only when showIfNeeded is true. The listener is
     * attached whether the list was found or created.
     */
    private void setLoggedInState(final boolean showIfNeeded) {
        final String tag = "PaymentMethodsListFragment";
        paymentMethodsListFragment = (SdkPaymentMethodsListFragment) fragmentManager.findFragmentByTag(tag);
        if (paymentMethodsListFragment == null && showIfNeeded) {
            paymentMethodsListFragment = SdkPaymentMethodsListFragment.newInstance(SdkPaymentMethodsListFragment.SelectionMode.RADIO);
            // commit runs later, so the listener is set on the instance itself rather than on a
            // lookup that would still miss it.
            fragmentManager.beginTransaction().add(containerId, paymentMethodsListFragment, tag).commit();
        }

        if (paymentMethodsListFragment != null) {
            paymentMethodsListFragment.setListener(getPaymentListListener());
        }
    }



    /**
     * Returns a new anonymous listener on each call; its methods reach shared state only through
     * the outer instance's fields.
     */
    private SdkPaymentMethodsListFragment.SdkPaymentMethodsListFragmentListener getPaymentListListener() {
        return new SdkPaymentMethodsListFragment.SdkPaymentMethodsListFragmentListener() {

            @Override
            public void onAddPaymentClicked(View sharedElement) {
                setAddPaymentFragment(true);
            }

            @Override
            public void onPaymentMethodSelected(PaymentMethod paymentMethod) {
                // restored is false because this selection came from the user.
                SdkPaymentMethodsManagerImpl.this.onPaymentMethodSelected(paymentMethod, false);
            }

            @Override
            public void onEditPaymentMethodClicked(SdkPaymentMethodView view, PaymentMethod method) {
            }

            @Override
            public void onPaymentMethodDeleted(PaymentMethod paymentMethod) {
                managerListener.onPaymentMethodDeleted(paymentMethod);
            }

            @Override
            public void onUserUnauthorized() {
                managerListener.onUserUnauthorized();
            }

            @Override
            public void onInitialLoad() {
                managerListener.onInitialLoad();
            }
        };
    }



    /**
     * Shares its tag with the edit form, so at most one form exists at a time. An existing form is
     * reused and not replaced.
     */
    private void setAddPaymentFragment(final boolean showIfNeeded) {
        String tag = "PaymentMethodsAddEditFragment";
        SdkPaymentMethodsAddEditFragment addEditFragment = getAddEditFragment();
        boolean created = false;
        if (addEditFragment == null && showIfNeeded) {
            addEditFragment = SdkPaymentMethodsAddEditFragment.invoke(AddEditMode.Add.INSTANCE, null, false);
            FragmentUtils.setDirectionAnimations(fragmentManager.beginTransaction(), 1)
                    .add(containerId, addEditFragment, tag)
                    .addToBackStack(tag)
                    .commit();
            created = true;
        }

        // A form created just now, or an existing one in Add mode, gets the add listener. An
        // existing Edit-mode form keeps the listener it already has.
        if (addEditFragment != null && (created || addEditFragment.getAddEditMode() == AddEditMode.Add.INSTANCE)) {
            addEditFragment.setListener(getAddPaymentListener());
        }
        // Runs the add transaction now, so getAddEditFragment can find the form by tag straight
        // away.
        fragmentManager.executePendingTransactions();
    }



    /**
     * Unlike the edit listener, this one pushes add and edit results into the cached list before
     * notifying the manager listener.
     */
    private SdkPaymentMethodsAddEditFragment.Companion.Listener getAddPaymentListener() {
        return new SdkPaymentMethodsAddEditFragment.Companion.Listener() {

            @Override
            public void onPaymentMethodAdded(Card pendingCard, PaymentMethod paymentMethod) {
                addPaymentMethod(paymentMethod);
                managerListener.onPaymentMethodAdded(paymentMethod);
            }

            @Override
            public void onPaymentMethodVaulted(Card pendingCard, PaymentMethod paymentMethod) {
                SdkPaymentMethodsManagerImpl.this.onPaymentMethodVaulted(pendingCard, paymentMethod);
            }

            @Override
            public void onPaymentMethodEdited(Card pendingCard, PaymentMethod paymentMethod) {
                editPaymentMethod(paymentMethod);
                managerListener.onPaymentMethodEdited(paymentMethod);
            }

            @NonNull
            @Override
            public Single<Long> getClickId() {
                // Emits a single null value, since no click id is supplied.
                return Single.just(null);
            }

            @Override
            public void onPaymentMethodRevaulted(
                Card pendingCard,
                String vaultToken,
                PaymentMethod paymentMethod,
                boolean a3dSecurePassed) {
                // The revaulted method replaces its row in the list and is reported as vaulted.
                // Unlike onPaymentMethodVaulted, this path leaves lastPaymentMethod unchanged.
                editPaymentMethod(paymentMethod);
                managerListener.onPaymentMethodVaulted(pendingCard, paymentMethod);
            }

            @Override
            public void onPaymentMethodSetAsDefault(PaymentMethod paymentMethod) {
                editPaymentMethod(paymentMethod);
                managerListener.onPaymentMethodEdited(paymentMethod);
            }

            @Override
            public void onCancelClicked() {
                onCompleted();
            }

            @Override
            public void onCompleted() {
                // Pops the top back-stack entry, which is the add form's own entry.
                fragmentManager.popBackStack();
            }

            @Override
            public void onFatalError(@NonNull ApiError error) {
                managerListener.showFatalError(error, error.getMessage());
            }

            @Override
            public void onNonFatalError(@NonNull ApiError error) {
                managerListener.showError(error.getMessage());
            }

            @Override
            public void onUserUnauthorized() {
                managerListener.onUserUnauthorized();
            }
        };
    }



    /**
     * When the form is created here, its edit listener is set before the transaction is committed.
     * An existing form of either mode gets the edit listener instead.
     */
    private void setUpEditPaymentFragment(final PaymentMethod paymentMethod, final boolean showIfNeeded) {
        final String tag = "PaymentMethodsAddEditFragment";
        SdkPaymentMethodsAddEditFragment addEditFragment = getAddEditFragment();
        boolean created = false;
        if (addEditFragment == null && showIfNeeded) {
            addEditFragment = SdkPaymentMethodsAddEditFragment.invoke(
                    AddEditMode.Edit.INSTANCE,
                    paymentMethod,
                    false);

            addEditFragment.setListener(getEditPaymentListener());
            FragmentUtils.setDirectionAnimations(fragmentManager.beginTransaction(), 1)
                .add(containerId, addEditFragment, tag)
                .addToBackStack(tag)
                .commit();
            // Runs the add now so that showError can fetch the form by tag on the very next line.
            fragmentManager.executePendingTransactions();
            created = true;
        }
        if (addEditFragment != null && !created) {
            addEditFragment.setListener(getEditPaymentListener());
        }
    }



    /**
     * Only forwards results to the manager listener; the cached list is not updated from the edit
     * form.
     */
    private SdkPaymentMethodsAddEditFragment.Companion.Listener getEditPaymentListener() {
        return new SdkPaymentMethodsAddEditFragment.Companion.Listener() {

            @Override
            public void onPaymentMethodAdded(@NonNull Card pendingCard, PaymentMethod paymentMethod) {
                managerListener.onPaymentMethodAdded(paymentMethod);
            }

            @Override
            public void onPaymentMethodEdited(@NonNull Card pendingCard, PaymentMethod paymentMethod) {
                managerListener.onPaymentMethodEdited(paymentMethod);
            }

            @Override
            public void onPaymentMethodVaulted(@NonNull Card pendingCard, PaymentMethod paymentMethod) {
                SdkPaymentMethodsManagerImpl.this.onPaymentMethodVaulted(pendingCard, paymentMethod);
            }

            @Override
            public void onPaymentMethodRevaulted(@NonNull Card pendingCard, String token, PaymentMethod paymentMethod, boolean a3dSecurePassed) {
                managerListener.onPaymentMethodVaulted(pendingCard, paymentMethod);
            }

            @Override
            public void onPaymentMethodSetAsDefault(PaymentMethod paymentMethod) {
                managerListener.onPaymentMethodEdited(paymentMethod);
            }

            @NonNull
            @Override
            public Single<Long> getClickId() {
                return Single.just(null);
            }

            @Override
            public void onCancelClicked() {
                onCompleted();
            }

            @Override
            public void onCompleted() {
                // Pops the edit form's entry, back to the list (which is on no entry of its own).
                fragmentManager.popBackStack("PaymentMethodsAddEditFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            @Override
            public void onFatalError(ApiError error) {
                managerListener.showFatalError(error, error.getMessage());
            }

            @Override
            public void onNonFatalError(ApiError error) {
                managerListener.showError(error.getMessage());
            }

            @Override
            public void onUserUnauthorized() {
                managerListener.onUserUnauthorized();
            }
        };
    }



    /**
     * Records the method first, so getPaymentMethod already returns it while the listener runs.
     */
    private void onPaymentMethodSelected(final PaymentMethod paymentMethod, boolean restored) {
        lastPaymentMethod = paymentMethod;
        managerListener.onPaymentMethodSelected(lastPaymentMethod, restored);
    }



    /**
     * Shared by both form listeners, so a vault from either form updates lastPaymentMethod.
     */
    private void onPaymentMethodVaulted(Card card, final PaymentMethod result) {
        lastPaymentMethod = result;
        managerListener.onPaymentMethodVaulted(card, result);
    }



    @Override
    public PaymentMethod getPaymentMethod() {
        return lastPaymentMethod;
    }



    @Override
    public void showError(final ApiError apiError) {
        // Errors tied to a parameter are shown on the edit form
        if (apiError.getParameter() == null) {
            errorReceiver.showError(apiError);
        } else {
            // Opens an edit form for lastPaymentMethod, or reuses the form that is already shown,
            // then hands the error to that form's receiver.
            setUpEditPaymentFragment(lastPaymentMethod, true);
            getAddEditFragment().getErrorReceiver().showError(apiError);
        }
    }



    @Override
    public void resetError() {
        // Clears the form's receiver when a form exists, then the general receiver in every case.
        final SdkPaymentMethodsAddEditFragment addEditFragment = getAddEditFragment();
        if (addEditFragment != null) {
            addEditFragment.getErrorReceiver().resetError();
        }
        errorReceiver.resetError();
    }



    /**
     * Returns null when no form is registered under the shared tag.
     */
    protected SdkPaymentMethodsAddEditFragment getAddEditFragment() {
        return (SdkPaymentMethodsAddEditFragment) fragmentManager.findFragmentByTag("PaymentMethodsAddEditFragment");
    }



    @Override
    public boolean onBackPressed() {
        // Returns false when no entry is left to pop. The list is added without a back-stack
        // entry, so with only the list showing the caller handles back itself.
        return fragmentManager.popBackStackImmediate();
    }



    @Override
    public void addPaymentMethod(final PaymentMethod pm) {
        // Skipped when the list has not been found or created yet.
        if (paymentMethodsListFragment != null) {
            paymentMethodsListFragment.addPaymentMethod(pm);
        }
    }



    public void editPaymentMethod(final PaymentMethod edited) {
        // Replaces the matching row in the list; this is skipped while the list is not cached.
        if (paymentMethodsListFragment != null) {
            paymentMethodsListFragment.updatePaymentMethod(edited);
        }
    }



}
