/*
 * Holds independent Kotlin extensions: JPEG compression to Base64, rendering drawables into
 * bitmaps, reading theme colors, refilling spinner adapters, list and BigDecimal helpers, and
 * shortcuts for sending actions from Square Workflow render contexts. The functions share no
 * state, with two exceptions. setOnTextChangedListener keeps its current watcher in the view's tag
 * between calls. setColors relies on getAttrColors returning colors in the order the attributes
 * were passed.
 */
package com.renlalio.extrasigner.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renlalio.extrasigner.R
import com.google.android.material.snackbar.Snackbar
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.StatelessWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun Bitmap.compressTo(maxSize: Long): String {
    var scaledBitmap = this
    val byteBuff = ByteArrayOutputStream()
    var quality = 100
    // Each pass encodes from scratch: quality steps 100, 90, … 10, and after the pass at 10 the
    // bitmap is halved on both sides and quality resets to 100; the loop stops as soon as an
    // encoding fits in maxSize bytes.
    do {
        byteBuff.reset()
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteBuff)
        if (quality <= 10) {
            quality = 100
            val newSize = 0.5
            val newWidth = (scaledBitmap.width * newSize).toInt()
            val newHeight = (scaledBitmap.height * newSize).toInt()
            scaledBitmap = Bitmap.createScaledBitmap(
                scaledBitmap,
                newWidth,
                newHeight,
                true
            )
        } else {
            quality -= 10
        }
    } while (byteBuff.size() > maxSize)
    // DEFAULT flags wrap the Base64 text with line breaks.
    return Base64.encodeToString(
        byteBuff.toByteArray(),
        Base64.DEFAULT
    )
}

fun Context.bitmapFromVector(@DrawableRes drawableId: Int): Bitmap {
    val vectorDrawable = ContextCompat.getDrawable(this, drawableId)
    // The bitmap takes the drawable's intrinsic size, and the bounds match it so the whole
    // drawable is drawn in.
    val bitmap = Bitmap.createBitmap(
        vectorDrawable!!.intrinsicWidth,
        vectorDrawable.intrinsicHeight,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
    vectorDrawable.draw(canvas)
    return bitmap
}

@ColorInt
fun getColorRes(context: Context, @ColorRes resId: Int): Int {
    return ContextCompat.getColor(context, resId)
}

@ColorInt
fun Context.getAttrColor(attrResId: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attrResId, typedValue, true)
    return typedValue.data
}

fun Context.getAttrColors(vararg attrResIds: Int): List<Int> {
    return theme.obtainStyledAttributes(attrResIds)
        .run {
            // Colors are read by index in the order of attrResIds, an unresolved attribute yields
            // 0x0FF0FF, and the typed array is recycled only after every read.
            attrResIds.mapIndexed { index, _ ->
                getColor(index, 0x0FF0FF)
            }.also { recycle() }
        }
}

fun SwipeRefreshLayout.setColors() {
    context.getAttrColors(
        R.attr.colorAccent, android.R.attr.windowBackground
    )
        .run {
            // Index 0 is colorAccent and index 1 the window background, matching the argument
            // order above.
            setColorSchemeColors(get(0))
            setProgressBackgroundColorSchemeColor(
                get(1)
            )
        }
}

/** Uses "className" as TAG  */
fun Any.logWithClassName(msg: Any, throwable: Throwable? = null) {
    if (throwable != null) {
        Log.d(this::class.java.simpleName, msg.toString(), throwable)
    } else {
        Log.d(this::class.java.simpleName, msg.toString())
    }
}

fun <T> ArrayAdapter<T>.submitList(newList: List<T>, spinner: Spinner) {
    // The current selection is read first so it can be restored after the list is replaced; an
    // IndexOutOfBoundsException counts as no selection.
    val selected = try {
        spinner.selectedItem as T
    } catch (e: IndexOutOfBoundsException) {
        null
    }
    // Notifications are held back so clear and addAll don't each refresh the spinner; the
    // notifyDataSetChanged call below sends one update and turns notify-on-change back on.
    setNotifyOnChange(false)
    clear()
    addAll(newList)
    notifyDataSetChanged()
    // If the old item is in the new list, it is selected again at its new index; otherwise
    // getPosition gives -1 and the selection is left alone.
    val newIndex = getPosition(selected)
    if (newIndex >= 0) {
        spinner.setSelection(newIndex)
    }
}

fun <R> coFlowOf(block: suspend () -> R): Flow<R> {
    // The flow is cold: block runs again on each collection and emits exactly one value.
    return flow {
        emit(block())
    }
}

fun ViewGroup.inflate(@LayoutRes layoutId: Int): View {
    return LayoutInflater.from(context).inflate(layoutId, this, false)
}

/**
 * Event sending
 */
internal typealias ActionsCallBackWith<P, S, O, R> = StatefulWorkflow<P, S, O, R>
fun <P, S, O, R> StatefulWorkflow<P, S, O, R>.RenderContext.sendAction(action: WorkflowAction<P, S, O>) {
    actionSink.send(action)
}

fun <P, S, O, R> StatefulWorkflow<in P, S, out O, out R>.RenderContext.setOutput(output: O) {
    // The action is named from the string forms of this context and the output.
    actionSink.send(action("$this set output to $output") {
        setOutput(output)
    })
}

/** For Stateless workflows  **/
internal typealias ActionsCallBackWo<P, O, R> = StatelessWorkflow<P, O, R>
fun <P, O, R> StatelessWorkflow<P, O, R>.RenderContext.sendAction(action: WorkflowAction<*, *, *>) {
    // The cast lets an action declared with any type parameters be sent to this workflow's sink.
    @Suppress("UNCHECKED_CAST")
    actionSink.send(action as WorkflowAction<P, Nothing, O>)
}

fun <P, O, R> StatelessWorkflow<in P, out O, out R>.RenderContext.setOutput(output: O) {
    actionSink.send(action("$this set output to $output") {
        setOutput(output)
    })
}

/**
 * Applies a new state on the RenderContext
 */
fun <P, S, O, R> StatefulWorkflow<in P, S, out O, out R>.RenderContext.enterState(
    transition: S.() -> S
) {
    // The transition runs when the action is applied, on the state current at that moment rather
    // than the state seen during this render.
    actionSink.send(
        action {
            state = state.transition()
        }
    )
}


/*     View / Android extensions   */

fun Snackbar.getText(): CharSequence {
    // Finds the message view by the snackbar_text id and returns its current text.
    return view
        .findViewById<TextView>(R.id.snackbar_text)
        .text
}

/**
 * Assigns the callback for this EditText. It manages the listener automatically
 * from attach and detach
 */
fun EditText.setOnTextChangedListener(action: ((String) -> Unit)?) {
    (tag as TextWatcher?)?.let(::removeTextChangedListener)
    // The watcher is stored in the view's tag so the next call can remove it first; passing null
    // removes the previous watcher without adding one, and the tag must hold nothing but a
    // TextWatcher.
    if (action != null) {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                /* NO-OP */
            }

            override fun afterTextChanged(s: Editable?) {
                /* NO-OP */
            }

            /**
             * Only onTextChanged forwards anything, passing the full current text as a String on
             * every edit.
             */
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                action(s.toString())
            }
        }.let {
            addTextChangedListener(it)
            tag = it
        }
    }
}

/**
 * Replaces every element matching [selector] with [newValue], or puts [newValue]
 * at the start of the list when no element matches.
 */
inline fun <T> Iterable<T>.replaceOrAdd(newValue: T, selector: (T) -> Boolean): List<T> {
    // Example: [1, 2, 3] with newValue 9 and selector it == 2 gives [1, 9, 3]; with selector it ==
    // 5 it gives [9, 1, 2, 3].
    return if (any(selector)) {
        map { if (selector(it)) newValue else it }
    } else {
        toMutableList().apply {
            add(0, newValue)
        }.toList()
    }
}

/**
 * Get the localized error message of the given Exception or the simpleName of its class if
 * [localizedMessage] is null
 */
val Throwable.msgOrName get() = localizedMessage ?: this::class.java.simpleName

/**
 * Null selector results count as zero, and an empty iterable gives BigDecimal.ZERO; for example,
 * 1.5, null and 2 sum to 3.5.
 */
inline fun <T> Iterable<T>.sumByBigDecimal(selector: (T) -> BigDecimal?): BigDecimal {
    var sum: BigDecimal = BigDecimal.ZERO
    for (element in this) {
        sum += selector(element) ?: BigDecimal.ZERO
    }
    return sum
}
