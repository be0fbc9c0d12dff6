package com.galrotro.android.dayofevent.transfer.accept

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentTransferIncoming
import com.galrotro.android.dayofevent.ui.DayOfEventNavigator
import com.galrotro.android.dayofevent.ui.DayOfEventScreen
import com.galrotro.android.sdk.ui.activity.payment.SdkPaymentMethodsActivity
import com.galrotro.android.sdk.ui.activity.verification.SdkVerificationCodeReentryActivity

/**
 * The paid transfer accept screen's ways: it opens over the current screen in the host's
 * container (back returns), and starts the card screens for a result, which go back to it.
 */
class TransferAcceptRouter(private val activity: FragmentActivity, private val containerId: Int) {

    fun open(transfer: MyTicketsBuzzfeedContentTransferIncoming) {
        val manager = activity.supportFragmentManager
        // Null when the container is empty; then the screen is only added.
        val from = manager.findFragmentById(containerId)
        // Added under the name of Tag.TransferAccept, by which startForResult finds it; back pops
        // the entry, removing the screen and showing the hidden one again.
        manager.beginTransaction()
            .setReorderingAllowed(true)
            .apply { from?.let { hide(it) } }
            .add(containerId, TransferAcceptFragment.newInstance(transfer), DayOfEventNavigator.Tag.TransferAccept.name)
            .addToBackStack(TransferAcceptFragment.TAG)
            .commit()
    }

    /**
     * Fragment.startActivityForResult is deprecated.
     */
    @Suppress("DEPRECATION")
    fun startForResult(screen: DayOfEventScreen.TransferAccept) {
        // No fragment under the tag means nothing is started; the result goes to that fragment's
        // onActivityResult.
        val fragment = activity.supportFragmentManager.findFragmentByTag(screen.tag.name) ?: return
        // The card type goes as its enum ordinal, so reordering PaymentMethodCardType changes what
        // the verification screen reads.
        when (screen) {
            is DayOfEventScreen.TransferAccept.VerifyCard -> fragment.startActivityForResult(
                Intent(activity, SdkVerificationCodeReentryActivity::class.java)
                    .putExtra(".extras.PaymentMethodCardType", screen.cardType.ordinal)
                    .putExtra(".extras.PaymentMethodLastFourDigits", screen.lastFourDigits)
                    .putExtra("com.galrotro.android.extraKeys.VERIFICATION_ERROR", screen.message),
                DayOfEventScreen.TransferAccept.REQUEST_VERIFICATION_CODE,
            )
            // The saved cards screen; the card added there comes back as the result.
            is DayOfEventScreen.TransferAccept.PaymentMethodsAdd -> fragment.startActivityForResult(
                Intent(activity, SdkPaymentMethodsActivity::class.java),
                DayOfEventScreen.TransferAccept.REQUEST_PAYMENT_ADD,
            )
        }
    }
}
