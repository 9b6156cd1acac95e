package com.renlalio.extrasigner

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.renlalio.extrasigner.data.Prefs
import com.renlalio.extrasigner.data.models.Warehouse
import java.io.Closeable
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import stubserver.StubStore

/**
 * Shared end-to-end harness: the stand-in server (stubs/stubserver) on a free loopback port, the
 * real App and MainActivity under Robolectric, and small helpers to drive the screen.
 *
 * In a `@RunWith(RobolectricTestRunner::class)` test: `val h = Harness()`, `@After fun end() = h.close()`,
 * then `h.start(loggedIn = true)`, `h.waitUntil { h.findText("INV-1001") != null }`, `h.click("INV-1001")`...
 * The seed data (stubs/server-data.json) holds user driver/secret, warehouses 1 and 2, orders
 * 1001-1025 (pending will call; 1001-1003 assigned to [TABLET_ID], 1010-1011 location orders of
 * warehouse 1), 2001-2022 (delivered), 3001-3004 (not will call).
 * Error paths: `h.server.fail("search.page=1", "Database down")` makes requests whose
 * "METHOD /path?query" contains that text answer {"error": "Database down"} until
 * `fail(same, null)`; `h.server.requests()` lists what the app sent.
 */
class Harness : Closeable {
    companion object {
        /** The device id put into Settings.Secure.ANDROID_ID; the seed data assigns orders 1001-1003 to it. */
        const val TABLET_ID = "f00dcafe00000001"
        /** The seed data's user. */
        const val USERNAME = "driver"
        /** The seed data's password. */
        const val PASSWORD = "secret"
        /** The tablet name written by a logged-in start. */
        const val TABLET_NAME = "Counter Tablet"
    }

    /** The stand-in server, on a free loopback port. */
    val server: StubServer = StubServer.start(0)

    /** The server's live store; wrap reads in `synchronized(h.store) { }` while the app runs. */
    val store: StubStore get() = server.store()

    /** The App Robolectric created. */
    val app: App get() = RuntimeEnvironment.getApplication() as App

    /** Exceptions the app let escape on the main thread (e.g. from a coroutine); [idle] rethrows them. */
    private val crashes = java.util.Collections.synchronizedList(ArrayList<Throwable>())
    private val mainThread = Looper.getMainLooper().thread
    private val uncaughtHandler = mainThread.uncaughtExceptionHandler

    init {
        mainThread.setUncaughtExceptionHandler { _, e -> crashes += e }
    }

    /** The launched activity's controller (set by [launchActivity]). */
    lateinit var controller: ActivityController<MainActivity>

    /** The launched MainActivity. */
    val activity: MainActivity get() = controller.get()

    /** Puts [TABLET_ID] into Settings.Secure.ANDROID_ID, as a device has it (ExtraUtil.getTabletId reads it). */
    fun putAndroidId() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, TABLET_ID)
    }

    /**
     * Writes Prefs as a fresh install has them (logged out) or as a finished login leaves them
     * (server url, credentials, tablet registered in the store, warehouse), then rebuilds App's
     * component from them by calling App.onCreate again.
     */
    fun writePrefs(
        loggedIn: Boolean,
        kioskMode: Boolean = false,
        displayLocationOrders: Boolean = false,
        warehouseId: Int = 1,
        refreshIntervalSeconds: Int = 30,
    ) {
        val prefs = Prefs(app)
        prefs.clear()
        if (loggedIn) {
            val tablet = synchronized(store) { store.registerTablet(TABLET_ID, TABLET_NAME, warehouseId) }
            prefs.serverUrl = server.url()
            prefs.username = USERNAME
            prefs.password = PASSWORD
            prefs.tabletName = TABLET_NAME
            prefs.signatureDisclaimer = store.signature_disclaimer
            prefs.requireCod = !store.do_not_require_cod
            prefs.warehouseId = warehouseId
            prefs.warehouses = Gson().toJson(store.warehouses.map { Warehouse(it.id, it.business_name) })
            prefs.remoteTabletId = tablet.id
            prefs.kioskMode = kioskMode
            prefs.displayLocationOrders = displayLocationOrders
            prefs.kioskRefreshInterval = refreshIntervalSeconds
            prefs.loggedIn = true
        }
        app.onCreate()
    }

    /** Launches MainActivity (created, started, resumed, visible) and runs what is due. */
    fun launchActivity(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return activity
    }

    /** ANDROID_ID, Prefs ([writePrefs]) and App rebuilt, then MainActivity launched. */
    fun start(
        loggedIn: Boolean,
        kioskMode: Boolean = false,
        displayLocationOrders: Boolean = false,
        warehouseId: Int = 1,
    ): MainActivity {
        putAndroidId()
        writePrefs(loggedIn, kioskMode, displayLocationOrders, warehouseId)
        return launchActivity()
    }

    /** Recreates the activity as a rotation does (saved state and view model kept). */
    fun recreate(): MainActivity {
        controller.recreate()
        idle()
        return activity
    }

    /** Runs what is due now on the main looper; fails with the app's exception if it crashed. */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        checkNoCrash()
    }

    /** Fails with the first exception the app let escape on the main thread, if any. */
    fun checkNoCrash() {
        val crash = synchronized(crashes) { crashes.firstOrNull().also { crashes.clear() } } ?: return
        throw AssertionError("The app crashed: $crash", crash)
    }

    /** Lets [ms] of the (fake) clock pass on the main looper, firing timers that fall due. */
    fun passTime(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        checkNoCrash()
    }

    /** Idles the main looper and sleeps 20 ms at a time until [condition] holds; fails after [timeoutMs]. */
    fun waitUntil(what: String = "condition", timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("Timed out waiting for $what; screen shows: ${screenText()}")
            Thread.sleep(20)
        }
    }

    /** Waits until a shown view has exactly this text (or contains it) and returns it. */
    fun waitForText(text: String, contains: Boolean = false, timeoutMs: Long = 10_000): TextView {
        waitUntil("\"$text\"", timeoutMs) { findText(text, contains) != null }
        return findText(text, contains)!!
    }

    /** The root views of all shown windows (activity, dialogs, popups), topmost first. */
    fun roots(): List<View> = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }.reversed()

    /** Every shown view, topmost window first, each window in tree order. */
    fun allViews(): List<View> {
        val out = ArrayList<View>()
        fun walk(v: View) {
            if (!v.isShown) return
            out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        roots().forEach(::walk)
        return out
    }

    /** The text of every shown TextView (buttons too) and "hint: text" of each input field, topmost window first. */
    fun screenText(): List<String> = allViews().mapNotNull { v ->
        when {
            v is TextInputLayout -> "${v.hint ?: ""}: ${v.editText?.text ?: ""}"
            v is EditText && v.parent?.parent is TextInputLayout -> null
            v is EditText && v.text.isEmpty() -> v.hint?.let { "$it: " }
            v is TextView -> v.text.toString()
            else -> null
        }
    }.filter { it.isNotBlank() }

    /** The shown TextView whose text equals [text] (or contains it), or null. */
    fun findText(text: String, contains: Boolean = false): TextView? =
        allViews().filterIsInstance<TextView>().firstOrNull {
            if (contains) it.text.contains(text) else it.text.toString() == text
        }

    /** The shown view with that id, or null. */
    fun findView(id: Int): View? = allViews().firstOrNull { it.id == id }

    /** Clicks the view showing [text]: its list row, or its nearest clickable ancestor; then idles. */
    fun click(text: String, contains: Boolean = false) {
        val view = findText(text, contains) ?: fail("No view shows \"$text\"; screen shows: ${screenText()}")
        clickView(view as View)
    }

    /** Clicks the shown view with that id (or its nearest clickable ancestor); then idles. */
    fun click(id: Int) {
        clickView(findView(id) ?: fail("No view with id ${app.resources.getResourceEntryName(id)} is shown"))
    }

    /** Clicks [view]: an AdapterView row (e.g. a dialog's choice) by its position, else the nearest clickable view. */
    fun clickView(view: View) {
        var v: View = view
        while (true) {
            val parent = v.parent
            if (parent is AdapterView<*>) {
                val position = parent.getPositionForView(v)
                parent.performItemClick(v, position, parent.getItemIdAtPosition(position))
                break
            }
            if (v.isClickable || parent !is View) {
                v.performClick()
                break
            }
            v = parent
        }
        idle()
    }

    /** Types [text] into the EditText with that id, or the first EditText inside it (the login fields are includes). */
    fun type(id: Int, text: String) {
        val view = findView(id) ?: fail("No view with id ${app.resources.getResourceEntryName(id)} is shown")
        val edit = (if (view is EditText) view else allViews().firstOrNull { it is EditText && isInside(it, view) })
            as? EditText ?: fail("No EditText in ${app.resources.getResourceEntryName(id)}")
        edit.setText(text)
        idle()
    }

    /** Selects the menu item with that id from a shown Toolbar, as tapping it does; then idles. */
    fun clickMenuItem(id: Int) {
        val toolbar = allViews().filterIsInstance<Toolbar>().firstOrNull { it.menu.findItem(id) != null }
            ?: fail("No toolbar has menu item ${app.resources.getResourceEntryName(id)}")
        toolbar.menu.performIdentifierAction(id, 0)
        idle()
    }

    /** Cancels the topmost shown dialog, as the back key or a tap outside does; then idles. */
    fun cancelDialog() {
        val dialog: Dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing } ?: fail("No dialog is shown")
        dialog.cancel()
        idle()
    }

    /** Fails unless the topmost dialog shows [title] over a background, at least half as wide as the activity. */
    fun assertDialog(title: String) {
        val decor = (ShadowDialog.getShownDialogs().lastOrNull { it.isShowing } ?: fail("No dialog is shown")).window!!.decorView
        if (findText(title)?.let { isInside(it, decor) } != true) fail("The dialog has no title \"$title\"; screen shows: ${screenText()}")
        if (decor.background == null || decor.width * 2 < activity.window.decorView.width) fail("The dialog \"$title\" has no background or is too narrow: ${decor.width}")
    }

    /** Saves a PNG of the shown windows (dialogs centred over the activity); real pixels need @GraphicsMode(NATIVE). */
    fun screenshot(file: File) {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (root in roots().reversed()) {
            canvas.save()
            if (root !== decor) {
                canvas.drawColor(0x66000000)
                canvas.translate((decor.width - root.width) / 2f, (decor.height - root.height) / 2f)
            }
            root.draw(canvas)
            canvas.restore()
        }
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Destroys the activity (if launched), stops the server and puts back the main thread's crash handler. */
    override fun close() {
        try {
            if (::controller.isInitialized) controller.pause().stop().destroy()
        } finally {
            server.close()
            mainThread.uncaughtExceptionHandler = uncaughtHandler
        }
    }

    private fun isInside(view: View, ancestor: View): Boolean {
        var v: View? = view
        while (v != null) {
            if (v === ancestor) return true
            v = v.parent as? View
        }
        return false
    }

    private fun fail(message: String): Nothing {
        org.junit.Assert.fail(message)
        throw AssertionError(message)
    }
}
