package com.ixnelor.imagic

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: starts the backend stand-in and the real MainActivity, lets the
 * splash pass and writes what shows to target/start.png. With -Dimagic.userId=<id> a session of
 * that seeded user is stored first, so the main screen shows. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTestBase() {
    @Test
    fun start() {
        val userId = System.getProperty("imagic.userId")?.toIntOrNull()
        val scenario = launch(userId)
        waitForText(if (userId == null) "欢迎登录" else "首页")
        compose.waitForIdle()
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
