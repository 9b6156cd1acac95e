package com.renlalio.extrasigner

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (`mvn -q test -Dtest=Start`): runs the stand-in server from stubs/ on a loopback
 * port, boots the real App and MainActivity under Robolectric with ANDROID_ID set, logged out,
 * saves the window as target/screenshot.png and prints the text on screen.
 * -Dstart.seconds=N keeps it running N more seconds (server and app) before it ends.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1280dp")
class Start {
    @Test
    fun start() {
        Harness().use { h ->
            println("Stand-in order server at ${h.server.url()} (user ${Harness.USERNAME}, password ${Harness.PASSWORD})")
            h.start(loggedIn = false)
            h.waitUntil("the first screen") { h.screenText().isNotEmpty() }
            val png = File("target/screenshot.png")
            h.screenshot(png)
            println("Screenshot: ${png.absolutePath}")
            println("Text on screen:")
            h.screenText().forEach { println("  $it") }
            val seconds = System.getProperty("start.seconds")?.toLongOrNull() ?: 0
            val end = System.currentTimeMillis() + seconds * 1000
            while (System.currentTimeMillis() < end) {
                h.idle()
                Thread.sleep(50)
            }
        }
    }
}
