/*
 * Starts the app from its launcher entry and follows as many screens as a system property allows,
 * then prints the last screen's texts and saves a PNG of it. The companion starts ApiServer before
 * the application exists and points the app's URL properties at it. The test then loops: it builds
 * the activity for the current intent and lets the looper settle. It can tap the consent dialog
 * and the guide pages' 下一步 button. Whatever activity that screen starts becomes the next intent.
 * It runs only with -Dmx.start=true.
 */
package com.fenbefen.mx.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.fenbefen.mx.LaunchActivity
import java.io.File
import org.junit.Assume.assumeTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.ApiServer

/**
 * The README's start command (skipped in ordinary test runs): starts the stand-in server, then the
 * app as Android does, from the launcher intent on LaunchActivity; follows each screen it opens
 * (up to `-Dmx.start.steps`, default 3; `-Dmx.start.agree=true` taps 同意 on the consent dialog and
 * 下一步 through the guide pages),
 * prints the texts on the last screen and writes it as a PNG to `target/screen.png`.
 *
 *     mvn -B -q -o test -Dtest=StartApp -Dmx.start=true -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        // before the application is made, so that App.onCreate reads the server's URL
        @BeforeClass @JvmStatic
        fun startServer() {
            // Without this property no server starts, and start() is skipped by its assumption.
            if (System.getProperty("mx.start") == "true") {
                val server = ApiServer.start(0)
                // The API and the stream both point at the same server.
                System.setProperty("mx.api.url", server.url())
                System.setProperty("mx.stream.url", server.url())
            }
        }
    }

    /**
     * Idles the main looper 150 times with a 20 ms sleep each time, about 3 s in all, so work on
     * other threads can post its results back to the main thread.
     */
    private fun settle() {
        repeat(150) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    /**
     * Collects the non-blank texts of TextViews depth-first. The visibility check returns before
     * recursing, so a view that isn't VISIBLE hides its whole subtree.
     */
    private fun texts(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    }

    @Test
    fun start() {
        // Ordinary runs report this test as skipped rather than failed.
        assumeTrue(System.getProperty("mx.start") == "true")
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        var intent: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(context, LaunchActivity::class.java)
        var activity: Activity? = null
        // This counts the screens opened. With the default 3, the post-decrement checks 3, 2 and 1
        // and then 0 fails, so at most three activities are built.
        var steps = (System.getProperty("mx.start.steps") ?: "3").toInt()
        while (intent != null && steps-- > 0) {
            // The activity class is loaded by the name in the intent's component, so each intent
            // followed must name its component.
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            // setup() takes the activity through create, start, resume and visible.
            activity = Robolectric.buildActivity(cls, intent).setup().get()
            settle()
            val dialog = ShadowDialog.getLatestDialog()
            // The dialog is tapped only when agreeing is asked for. Otherwise it stays open and is
            // what gets captured at the end.
            if (dialog != null && dialog.isShowing && System.getProperty("mx.start.agree") == "true") {
                val agree = mutableListOf<View>()
                // FIND_VIEWS_WITH_TEXT matches any view containing the text, ignoring case. The
                // next line keeps only a view whose text is exactly 同意.
                dialog.window!!.decorView.findViewsWithText(agree as ArrayList<View>, "同意", View.FIND_VIEWS_WITH_TEXT)
                agree.firstOrNull { (it as TextView).text == "同意" }?.performClick()
                settle()
            }
            // nextStartedActivity takes the intent off the shadow's queue. Null means the screen
            // has not opened another one.
            intent = shadowOf(activity).nextStartedActivity
            // the guide pages: 下一步 until the screen opens the next one
            var taps = 5
            while (intent == null && taps-- > 0 && System.getProperty("mx.start.agree") == "true") {
                val next = ArrayList<View>()
                activity.window.decorView.findViewsWithText(next, "下一步", View.FIND_VIEWS_WITH_TEXT)
                // If no 下一步 button is found, the elvis break leaves the guide loop. The intent
                // stays null, so the outer loop ends too.
                next.firstOrNull()?.performClick() ?: break
                settle()
                intent = shadowOf(activity).nextStartedActivity
            }
        }
        // A dialog that is still showing is captured over the activity, and its root is the one
        // measured.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val root = (dialog?.window ?: activity!!.window).decorView.rootView
        // Layout is fixed at 1080 by 1920 so that the measured size matches the bitmap below.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val lines = mutableListOf<String>()
        // The activity's texts come first, then the dialog's, in the same order as they are drawn.
        texts(activity!!.window.decorView, lines)
        if (dialog != null) texts(dialog.window!!.decorView, lines)
        println("== " + activity.javaClass.name + (if (dialog != null) " (dialog showing)" else ""))
        lines.forEach { println(it) }
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        // The activity is drawn first and the dialog over it on one bitmap. GraphicsMode NATIVE
        // makes the drawing produce real pixels.
        activity.window.decorView.draw(Canvas(bitmap))
        dialog?.window?.decorView?.draw(Canvas(bitmap))
        // This path is relative to the process's working directory.
        val file = File("target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote " + file.absolutePath)
    }
}
