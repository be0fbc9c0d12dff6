/*
 * Shows one saved payment card as a list item: its brand icon, last four digits, cardholder name
 * with expiry, a marker and an options menu. The ViewType fixed at construction picks the layout,
 * which of the two popup menus is offered, and what the marker means. setData binds a view model
 * and rebuilds the popup menu. Changes the user makes on the radio button and picks in the menu
 * are forwarded to the PaymentMethodViewListener, which has to be set before the user can interact
 * because it is called without a null check.
 */
package com.galrotro.android.sdk.ui.view.payment;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.PopupMenuCompat;

import com.galrotro.android.sdk.ui.R;
import com.galrotro.android.ui.adapter.recycler.holder.AdapterItemView;
import com.galrotro.android.ui.utilities.PurchaseUtilsKt;
import com.galrotro.android.ui.widgets.CheatSheet;
import com.galrotro.android.utilities.DateHelper;
import com.galrotro.api.model.checkout.PaymentMethod;
import com.galrotro.api.model.checkout.PaymentMethodCardType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SdkPaymentMethodView extends RelativeLayout implements AdapterItemView<SdkPaymentMethodViewModel> {

    public static enum ViewType {
        SELECTION, MANAGEMENT, RECOUPMENT
    }

    public interface PaymentMethodViewListener {
        void onCheckedChanged(SdkPaymentMethodView paymentMethodView, boolean checked);

        void onDeleteClicked(SdkPaymentMethodView paymentMethodView);

        void onSetAsDefaultClicked(SdkPaymentMethodView paymentMethodView);

        void onEditClicked(SdkPaymentMethodView paymentMethodView);
    }

    private final ViewType viewType;

    public SdkPaymentMethodView(Context context, ViewType viewType) {
        super(context);
        this.viewType = viewType;

        init();
    }

    ImageView cardIcon;
    TextView cardLastFourDigits;
    TextView cardNameAndExpiration;

    View optionsMenu;
    View deleteProgress;
    View defaultIndicator;

    CompoundButton radio;
    /**
     * True while setData itself sets the radio, so that onCheckedChanged does not report a
     * programmatic change as a user choice.
     */
    private boolean isSelfSettingChecked;

    private void init() {
        int layout;
        // Only SELECTION gets the selection layout; MANAGEMENT, RECOUPMENT and any other value
        // share the management layout.
        switch (viewType) {
            case SELECTION:
                layout = R.layout.sge_view_payment_method_selection;
                break;
            case RECOUPMENT:
            case MANAGEMENT:
            default:
                layout = R.layout.sge_view_payment_method_management;
                break;
        }

        inflate(getContext(), layout, this);

        cardIcon = findViewById(R.id.card_icon);
        cardLastFourDigits = findViewById(R.id.card_last_four_digits);
        cardNameAndExpiration = findViewById(R.id.card_name_and_expiration);

        optionsMenu = findViewById(R.id.item_options);
        optionsMenu.setOnClickListener(SdkPaymentMethodView.this::onItemOptionsClicked);

        deleteProgress = findViewById(R.id.delete_progress);

        defaultIndicator = findViewById(R.id.is_default);

        // The radio is looked up but may be absent from the inflated layout, so it is null-checked
        // before it is wired up or set.
        radio = findViewById(R.id.radio);
        if (radio != null) {
            radio.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckedChanged());
        }
    }

    private PopupMenu popupMenu;

    @Override
    public void setData(SdkPaymentMethodViewModel data) {
        paymentMethod = data;

        // Done first and guarded by the flag, so binding a model does not call back into the
        // listener.
        setSelfChecked(data);

        PaymentMethod payment = data.paymentMethod;
        cardIcon.setImageResource(getCardDrawableResource(payment.cardType));
        cardLastFourDigits.setText(getResources().getString(R.string.sg_card_last_four_format, payment.getLastFourDigits()));
        Calendar calendar = DateHelper.getCalendarInstance();
        // The first of the month, so that setting a shorter month does not roll over.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar months are zero-based, so an expirationMonth of 3 becomes Calendar.MARCH, which
        // is 2.
        calendar.set(Calendar.MONTH, payment.expirationMonth - 1);
        calendar.set(Calendar.YEAR, payment.expirationYear);

        // The fixed Locale.US makes the formatted expiry independent of the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(getContext().getString(R.string.sg_card_expiration_format), Locale.US);
        String formatted = dateFormat.format(calendar.getTime());

        cardNameAndExpiration.setText(getResources().getString(R.string.sg_card_name_and_expiration_format, payment.firstName, payment.lastName, formatted));

        // A new menu is built on every bind because its items depend on whether the bound card is
        // the default.
        popupMenu = new PopupMenu(getContext(), optionsMenu);
        optionsMenu.setOnTouchListener(PopupMenuCompat.getDragToOpenListener(popupMenu));

        // && binds tighter than ||, so the marker shows for the default card in MANAGEMENT and for
        // a card eligible for recoupment in RECOUPMENT, and never in SELECTION.
        boolean showDefaultIndicator =  viewType == ViewType.MANAGEMENT && payment.isDefault || viewType == ViewType.RECOUPMENT && payment.eligibleForRecoupment;

        defaultIndicator.setVisibility(showDefaultIndicator ? View.VISIBLE : View.GONE);
        CheatSheet.setup(defaultIndicator);

        inflateMenu();
    }

    private void setSelfChecked(SdkPaymentMethodViewModel data) {
        if (radio != null) {
            isSelfSettingChecked = true;
            radio.setChecked(data.isSelected);
            isSelfSettingChecked = false;
        }
    }

    /**
     * Reached from the radio's change listener; it forwards the radio's new state only for changes
     * that setSelfChecked did not make.
     */
    public void onCheckedChanged() {
        if (!isSelfSettingChecked) {
            paymentMethodViewListener.onCheckedChanged(this, radio.isChecked());
        }
    }

    private SdkPaymentMethodViewModel paymentMethod;

    @Override
    public SdkPaymentMethodViewModel getData() {
        return paymentMethod;
    }

    private int getCardDrawableResource(PaymentMethodCardType cardType) {
        return PurchaseUtilsKt.toCardDrawableResId(cardType);
    }

    public void onItemOptionsClicked(View view) {
        popupMenu.show();
    }

    private void inflateMenu() {
        // RECOUPMENT offers its own menu; every other type uses the checkout item menu.
        int menu = viewType == ViewType.RECOUPMENT ? R.menu.sge_popup_menu_recoupment_item_settings : R.menu.sge_popup_menu_checkout_item_settings;
        popupMenu.getMenuInflater().inflate(menu, popupMenu.getMenu());

        // The card is already the default, so the set-as-default item is hidden; the lookup is
        // null-checked in case the chosen menu lacks that item.
        if (paymentMethod.paymentMethod.isDefault) {
            MenuItem item = popupMenu.getMenu().findItem(R.id.sg_menu_set_as_default);
            if (item != null) item.setVisible(false);
        }

        // Returns true for the three handled item ids, marking the click as consumed, and false
        // for any other item.
        popupMenu.setOnMenuItemClickListener(item -> {
            final int id = item.getItemId();
            if (id == R.id.sg_menu_delete) {
                paymentMethodViewListener.onDeleteClicked(SdkPaymentMethodView.this);
                return true;
            } else if (id == R.id.sg_menu_set_as_default) {
                paymentMethodViewListener.onSetAsDefaultClicked(SdkPaymentMethodView.this);
                return true;
            } else if (id == R.id.menu_edit) {
                paymentMethodViewListener.onEditClicked(SdkPaymentMethodView.this);
                return true;
            }
            return false;
        });
    }

    /**
     * Swaps the options button for the progress indicator while a delete is running, so the menu
     * cannot be opened in the meantime.
     */
    public void setShowDeleteProgress(boolean showDeleteProgress) {
        optionsMenu.setVisibility(showDeleteProgress ? GONE : VISIBLE);
        deleteProgress.setVisibility(showDeleteProgress ? VISIBLE : GONE);
    }

    private PaymentMethodViewListener paymentMethodViewListener;

    public void setPaymentMethodViewListener(PaymentMethodViewListener paymentMethodViewListener) {
        this.paymentMethodViewListener = paymentMethodViewListener;
    }

    /**
     * Only valid after setData, since the stored model is null until then.
     */
    public PaymentMethod getPaymentMethod() {
        return paymentMethod.paymentMethod;
    }
}
