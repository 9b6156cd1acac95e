/*
 * Drives the order screen view. The constructor sets up the four payment rows and the notes field
 * once, and it links each field's text changes to the matching callback of whichever OrderScreen
 * was shown last. showRendering stores the new screen and fills in the header. It writes the field
 * values with the updating flag raised, so the listeners stay quiet, and rebinds the buttons and
 * back handling to that screen's callbacks. Parts go to a RecyclerView adapter that redraws only
 * when the list changes.
 */
package com.renlalio.extrasigner.workflow.order

import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.renlalio.extrasigner.R
import com.renlalio.extrasigner.data.models.PartDetails
import com.renlalio.extrasigner.data.models.getEdit
import com.renlalio.extrasigner.data.models.getRemainingPayment
import com.renlalio.extrasigner.ui.ReactiveEditText
import com.google.android.material.textfield.TextInputLayout
import com.squareup.workflow1.ui.LayoutRunner
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewFactory
import com.squareup.workflow1.ui.backPressedHandler
import java.math.BigDecimal
import kotlinx.android.extensions.LayoutContainer

/**
 * Expects a row view with amount and memo children, each holding edit_text and layout ids. For
 * example, type "Cash" gives the hints "Cash amt" and "Cash memo".
 */
fun View.setup(type: String) {
    val text = findViewById<View>(R.id.amount).findViewById<ReactiveEditText>(R.id.edit_text)
    // A decimal number keyboard is shown.
    text.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    // Every change to the amount goes through DecimalInputFilter, so no more than two decimals can
    // be entered.
    text.filters = arrayOf(DecimalInputFilter)
    // Focusing an amount selects its text, so typing replaces the old value instead of adding to
    // it.
    text.setSelectAllOnFocus(true)
    text.setEms(6)
    findViewById<View>(R.id.amount).findViewById<TextInputLayout>(R.id.layout).hint = "$type amt"
    findViewById<View>(R.id.memo).findViewById<TextInputLayout>(R.id.layout).hint = "$type memo"
}

private val View.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
private val View.parts_detail_list get() = findViewById<RecyclerView>(R.id.parts_detail_list)
/**
 * Finds the child view by id first, then its edit_text, because each row reuses the same edit_text
 * id.
 */
private fun View.field(id: Int) = findViewById<View>(id).findViewById<ReactiveEditText>(R.id.edit_text)
/**
 * Looks up three levels: the payment row, its amount child, then that child's edit_text.
 */
private fun View.amount(row: Int) = findViewById<View>(row).field(R.id.amount)
private fun View.memo(row: Int) = findViewById<View>(row).field(R.id.memo)

/**
 * Renders OrderScreen into screen_order: the order's details and parts, one payment row (amount
 * and memo) per tender, notes, and the clear, apply-to-all and signature buttons.
 */
class OrderLayoutRunner(
    override val containerView: View
) : LayoutRunner<OrderScreen>, LayoutContainer {

    private val adapter = PartDetailsAdapter()
    // Stays null until the first showRendering, so typing before that reaches no callback.
    private var rendering: OrderScreen? = null

    // True while showRendering writes the fields, so those writes are not reported back as typing.
    private var updating = false

    init {
        with(containerView) {
            findViewById<View>(R.id.cash).setup("Cash")
            findViewById<View>(R.id.check).setup("Check")
            findViewById<View>(R.id.charge).setup("Charge")
            findViewById<View>(R.id.credit).setup("Credit")
            findViewById<View>(R.id.notes).findViewById<TextInputLayout>(R.id.layout).hint = "Notes"
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
            parts_detail_list.adapter = adapter

            // Typing calls the latest rendering's callback with the field's text.
            listOf<Pair<ReactiveEditText, (OrderScreen) -> (String) -> Unit>>(
                amount(R.id.cash) to { it.onCashAmt },
                memo(R.id.cash) to { it.onCashMemo },
                amount(R.id.check) to { it.onCheckAmt },
                memo(R.id.check) to { it.onCheckMemo },
                amount(R.id.charge) to { it.onChargeAmt },
                memo(R.id.charge) to { it.onChargeMemo },
                amount(R.id.credit) to { it.onCreditAmt },
                memo(R.id.credit) to { it.onCreditMemo },
                field(R.id.notes) to { it.onNotes },
            ).forEach { (text, callback) ->
                text.doAfterTextChanged { typed ->
                    val screen = rendering
                    // The callback is chosen from the current screen on each change, not captured
                    // at init, so it never calls an old rendering's handler.
                    if (!updating && screen != null) callback(screen)(typed.toString())
                }
            }
        }
    }

    // Must run on each new OrderScreen. Listeners set here replace those from the last call, so
    // taps always use this screen's callbacks.
    override fun showRendering(rendering: OrderScreen, viewEnvironment: ViewEnvironment) {
        this.rendering = rendering
        val order = rendering.order
        // The edit keeps the text as typed (e.g. "12."); without one the order's own values show.
        val values = rendering.edit ?: order.getEdit()

        with(containerView) {
            // A null invoice shows as "Invoice N/A".
            toolbar.title = "Invoice ${order.invoice ?: "N/A"}"
            toolbar.setNavigationOnClickListener { rendering.onBack() }
            findViewById<TextView>(R.id.business_name).text = order.business_name
            // Null entries are dropped. With no PO there is no PO line, and an address with no
            // parts gives no line instead of a blank one. A null total shows as 0.
            findViewById<TextView>(R.id.details).text = listOfNotNull(
                order.po?.let { "PO: $it" },
                listOfNotNull(order.address, order.city, order.state, order.zip).joinToString(" ").ifEmpty { null },
                "Total: $${order.total ?: BigDecimal.ZERO}",
                "Remaining: $${order.getRemainingPayment()}",
            ).joinToString("\n")

            // Set before the writes and cleared after them. Without it, each setText would fire
            // doAfterTextChanged and send the shown value straight back through the callbacks.
            updating = true
            amount(R.id.cash).show(values.cash_amount)
            memo(R.id.cash).show(values.cash_memo)
            amount(R.id.check).show(values.check_amount)
            memo(R.id.check).show(values.check_memo)
            amount(R.id.charge).show(values.charge_amount)
            memo(R.id.charge).show(values.charge_memo)
            amount(R.id.credit).show(values.credit_amount)
            memo(R.id.credit).show(values.credit_memo)
            field(R.id.notes).show(values.notes)
            updating = false

            findViewById<View>(R.id.apply_to_all_button).apply {
                // GONE instead of INVISIBLE, so the button takes no space when it is off.
                visibility = if (rendering.applyToAllEnabled) View.VISIBLE else View.GONE
                setOnClickListener { rendering.onApplyToAll() }
            }
            findViewById<View>(R.id.clear_edits_button).apply {
                // Clear is enabled only while a pending edit exists.
                isEnabled = rendering.edit != null
                setOnClickListener { rendering.onClearEdits() }
            }
            findViewById<View>(R.id.view_signature_button).apply {
                // signed is nullable, so only true shows the button. It also hides while the
                // signature is already open.
                visibility = if (order.signed == true && !rendering.viewingSignature) View.VISIBLE else View.GONE
                setOnClickListener { rendering.onViewSignature() }
            }
            findViewById<View>(R.id.signature).visibility =
                if (rendering.viewingSignature) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.signer_name).text = "Signed by ${order.signer_name ?: "N/A"}"
            // The listener is set on every render even when the signature is hidden, so it always
            // dismisses through the current screen.
            findViewById<View>(R.id.dismiss_signature_button).setOnClickListener { rendering.onSignatureDismissed() }

            // Back closes the signature first, then the order.
            backPressedHandler = {
                if (rendering.viewingSignature) rendering.onSignatureDismissed() else rendering.onBack()
            }
        }
        // Parts are pushed on every render, and submit ignores a list equal to the current one.
        adapter.submit(order.parts_detail_list.items)
    }

    // Only text that differs is written, so the cursor stays where the user is typing.
    private fun EditText.show(value: String?) {
        // A null value counts as empty text, so clearing a field that is already empty writes
        // nothing.
        if (text.toString() != (value ?: "")) setText(value)
    }

    // Makes the class its own ViewFactory: the runner is built around the inflated screen_order
    // view and given each OrderScreen.
    companion object : ViewFactory<OrderScreen> by LayoutRunner.bind(R.layout.screen_order, ::OrderLayoutRunner)
}

/**
 * Holds the parts list that the RecyclerView binds, one holder per part.
 */
private class PartDetailsAdapter : RecyclerView.Adapter<PartDetailsHolder>() {
    private var parts: List<PartDetails> = emptyList()

    fun submit(newParts: List<PartDetails>) {
        // Compares the lists element by element, so a new but equal list causes no redraw.
        if (newParts == parts) return
        parts = newParts
        // Any change redraws the whole list, with no per-item diff.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PartDetailsHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.holder_part_details, parent, false)
    )

    override fun onBindViewHolder(holder: PartDetailsHolder, position: Int) = holder.bind(parts[position])

    override fun getItemCount() = parts.size
}
