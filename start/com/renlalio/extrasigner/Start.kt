package com.renlalio.extrasigner

import java.io.File
import java.io.PrintStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (`mvn -q test -Dtest=Start`): runs the stand-in server from stubs/ on a loopback
 * port, boots the real App and MainActivity under Robolectric with ANDROID_ID set, logged out,
 * saves the window as target/screenshot.png and prints the text on screen. The app's own output
 * (the workflow trace) goes to target/start-log.txt. -Dstart.seconds=N keeps it running N more
 * seconds before it ends.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1280dp")
class Start {
    @Test
    fun start() {
        val console = System.out
        val log = PrintStream(File("target/start-log.txt").outputStream(), true)
        Harness().use { h ->
            console.println("Stand-in order server at ${h.server.url()} (user ${Harness.USERNAME}, password ${Harness.PASSWORD})")
            System.setOut(log)
            try {
                h.start(loggedIn = false)
                h.waitUntil("the login form", 20_000) { h.findView(R.id.login_button) != null }
                val seconds = System.getProperty("start.seconds")?.toLongOrNull() ?: 0
                if (seconds > 0) console.println("Running $seconds seconds more")
                val end = System.currentTimeMillis() + seconds * 1000
                while (System.currentTimeMillis() < end) {
                    h.idle()
                    Thread.sleep(50)
                }
            } finally {
                System.setOut(console)
                log.close()
                val png = File("target/screenshot.png")
                runCatching { h.screenshot(png) }.onSuccess { println("Screenshot: ${png.absolutePath}") }
                println("Text on screen:")
                h.screenText().forEach { println("  $it") }
            }
        }
    }
}
