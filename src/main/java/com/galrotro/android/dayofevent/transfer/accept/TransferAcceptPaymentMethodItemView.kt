/*
 * Shows one saved payment card as a row: a selection radio, a card-brand icon, the last four
 * digits, the cardholder name with expiry, and an overflow menu with edit, make-default and delete
 * actions. The caller sets the public state properties and then calls onChanged, which is the only
 * place they are pushed into the views. paymentMethod must be assigned before onChanged or any
 * click. Row clicks, radio clicks and menu choices all report to the listener, passing whatever
 * paymentMethod is current at that moment.
 */
package com.galrotro.android.dayofevent.transfer.accept

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.PopupMenuCompat
import com.galrotro.android.dayofevent.transfer.accept.R
import com.galrotro.android.dayofevent.transfer.accept.databinding.SgTransferAcceptPaymentMethodViewBinding
import com.galrotro.android.ui.utilities.DrawableUtil
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.toCardDrawableResId
import com.galrotro.android.utilities.DateHelper
import com.galrotro.api.model.checkout.PaymentMethod
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class TransferAcceptPaymentMethodItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * These flags change nothing on screen until onChanged is called.
     */
    var showSelection: Boolean = false
    var isChecked: Boolean = false
    var isRecoupment: Boolean = false
    var showLoading: Boolean = false
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so it must
     * be set before the first onChanged or click.
     */
    lateinit var paymentMethod: PaymentMethod
    var listener: Listener? = null

    /**
     * These are assigned inside the binding's apply block. That block runs as a property
     * initializer before init, so they are ready by the time onChanged can be called.
     */
    private lateinit var popupMenu: PopupMenu
    private lateinit var menuItemEdit: MenuItem
    private lateinit var menuItemMakeDefault: MenuItem

    /**
     * The layout is inflated with this view as its parent, so the row's children attach directly
     * under this ConstraintLayout.
     */
    private val binding = SgTransferAcceptPaymentMethodViewBinding
        .inflate(layoutInflater(), this)
        .apply {

            popupMenu = PopupMenu(this@TransferAcceptPaymentMethodItemView.context, imageMore)

            popupMenu.menuInflater.inflate(R.menu.sg_transfer_accept_payment_method_popup, popupMenu.menu)

            // The listener returns true for the three handled ids. Any other id returns false, so
            // the menu treats that click as unhandled.
            popupMenu.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.sg_menu_edit -> {
                        listener?.onClickEdit(paymentMethod)
                    }

                    R.id.sg_menu_set_as_default -> {
                        listener?.onClickMakeDefault(paymentMethod)
                    }

                    R.id.sg_menu_delete -> {
                        listener?.onClickDelete(paymentMethod)
                    }

                    else -> return@setOnMenuItemClickListener false
                }

                true
            }

            menuItemEdit = popupMenu.menu.findItem(R.id.sg_menu_edit)
            menuItemMakeDefault = popupMenu.menu.findItem(R.id.sg_menu_set_as_default)

            // This lets a press on imageMore drag onto a menu item and select it in one gesture.
            imageMore.setOnTouchListener(PopupMenuCompat.getDragToOpenListener(popupMenu))

            // The radio reports the same onClick as a tap on the whole row.
            radioSelection.setOnClickListener {
                listener?.onClick(paymentMethod)
            }

            imageMore.setOnClickListener {
                popupMenu.show()
            }
        }

    init {
        background = DrawableUtil.getDefaultRipple(context, false)
        setOnClickListener {
            listener?.onClick(paymentMethod)
        }
    }

    fun onChanged() {
        with(binding) {
            radioSelection.isVisible = showSelection
            radioSelection.isChecked = isChecked

            // Edit appears only for recoupment methods. Make default appears only for
            // non-recoupment methods that are not already the default. For example, recoupment
            // false with isDefault true leaves only Delete.
            menuItemEdit.isEnabled = isRecoupment
            menuItemEdit.isVisible = isRecoupment

            menuItemMakeDefault.isEnabled = !isRecoupment && !paymentMethod.isDefault
            menuItemMakeDefault.isVisible = !isRecoupment && !paymentMethod.isDefault

            imageIcon.setImageResource(paymentMethod.cardType.toCardDrawableResId())

            textLastFour.text = resources.getString(
                R.string.sg_card_last_four_format,
                paymentMethod.lastFourDigits,
            )

            textNameAndExpiry.text = run {
                val calendar = DateHelper.getCalendarInstance()
                // The first of the month, so that setting a shorter month does not roll over.
                calendar.set(Calendar.DAY_OF_MONTH, 1)

                // expirationMonth is 1-based but Calendar.MONTH is 0-based, so 3 becomes 2
                // (March). Both !! throw if the month or year is null.
                calendar.set(Calendar.MONTH, paymentMethod.expirationMonth!! - 1)
                calendar.set(Calendar.YEAR, paymentMethod.expirationYear!!)

                // Locale.US fixes month names and digits to US formatting whatever the device
                // locale is.
                val formattedExpiration = SimpleDateFormat(
                    context.getString(R.string.sg_card_expiration_format),
                    Locale.US,
                ).format(calendar.time)

                resources.getString(
                    R.string.sg_card_name_and_expiration_format,
                    paymentMethod.firstName,
                    paymentMethod.lastName,
                    formattedExpiration,
                )
            }

            // isInvisible keeps imageMore's space, so the row does not shift while the progress
            // indicator replaces it.
            imageMore.isInvisible = showLoading
            progress.isVisible = showLoading
        }
    }

    interface Listener {
        fun onClick(paymentMethod: PaymentMethod)
        fun onClickMakeDefault(paymentMethod: PaymentMethod)
        fun onClickEdit(paymentMethod: PaymentMethod)
        fun onClickDelete(paymentMethod: PaymentMethod)
    }
}
