package com.galrotro.android.view.paymentcard.ui

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import com.galrotro.android.view.paymentcard.util.PaymentCard
import com.galrotro.android.view.paymentcard.util.PaymentCardType
import java.util.Locale

/**
 * The card field: one line that takes the card's number, its expiry and its code, in that order,
 * apart by spaces ("4242 4242 4242 4242 02/29 123"); the expiry is the part with a slash. A saved
 * card is shown by its last four digits and expiry only.
 */
class PaymentCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    /** Told before and after each part's text changes, and of the field's focus. */
    interface PaymentCardTextUpdateListener {
        fun beforeCardNumberTextChanged(text: String)
        fun beforeCardExpirationChanged(text: String)
        fun beforeCardVerificationChanged(text: String)
        fun beforeCardPostalCodeChanged(text: String)
        fun afterCardNumberTextChanged(text: String)
        fun afterCardExpirationChanged(text: String)
        fun afterCardVerificationChanged(text: String)
        fun afterCardPostalCodeChanged(text: String)
        fun onCardNumberTextFocusChanged(hasFocus: Boolean)
        fun onCardExpirationFocusChanged(hasFocus: Boolean)
        fun onCardVerificationFocusChanged(hasFocus: Boolean)
        fun onCardPostalCodeFocusChanged(hasFocus: Boolean)
    }

    private var lastCardNumber: String? = null

    init {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        imeOptions = EditorInfo.IME_ACTION_NEXT
        isSingleLine = true
    }

    /** What the field holds now. */
    val paymentCard: PaymentCard
        get() = parse(text?.toString().orEmpty()).also { lastCardNumber = it.number }

    /** The number last read from the field, without reading it again. */
    fun peekLastCardNumber(): String? = lastCardNumber

    /** Shows a saved card: its brand's last four digits and its expiry. */
    fun setPaymentCardInfo(type: PaymentCardType, lastFourDigits: String?, expirationMonth: Int, expirationYear: Int) {
        setText(String.format(Locale.US, "•••• %s %02d/%02d", lastFourDigits.orEmpty(), expirationMonth, expirationYear % 100))
        contentDescription = type.name
    }

    fun setOnImeNextListener(listener: () -> Boolean) {
        setOnEditorActionListener { _, actionId, _ -> actionId == EditorInfo.IME_ACTION_NEXT && listener() }
    }

    fun setTextFocusChangedListener(listener: PaymentCardTextUpdateListener) {
        setOnFocusChangeListener { _, hasFocus ->
            listener.onCardNumberTextFocusChanged(hasFocus)
            listener.onCardExpirationFocusChanged(hasFocus)
            listener.onCardVerificationFocusChanged(hasFocus)
            listener.onCardPostalCodeFocusChanged(hasFocus)
        }
    }

    fun setTextChangedListener(listener: PaymentCardTextUpdateListener) {
        addTextChangedListener(object : TextWatcher {
            private var before = PaymentCard(null, null, null)

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                before = parse(s.toString())
                listener.beforeCardNumberTextChanged(before.number.orEmpty())
                listener.beforeCardExpirationChanged(before.expiration.orEmpty())
                listener.beforeCardVerificationChanged(before.verificationCode.orEmpty())
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable) {
                val now = parse(s.toString())
                if (now.number != before.number) listener.afterCardNumberTextChanged(now.number.orEmpty())
                if (now.expiration != before.expiration) listener.afterCardExpirationChanged(now.expiration.orEmpty())
                if (now.verificationCode != before.verificationCode) listener.afterCardVerificationChanged(now.verificationCode.orEmpty())
            }
        })
    }

    private fun parse(text: String): PaymentCard {
        val parts = text.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        val expiry = parts.indexOfFirst { it.contains('/') }
        val number = (if (expiry < 0) parts else parts.take(expiry)).joinToString("")
        return PaymentCard(
            number.ifEmpty { null },
            parts.getOrNull(expiry)?.takeIf { expiry >= 0 },
            parts.getOrNull(expiry + 1)?.takeIf { expiry >= 0 },
        )
    }
}
