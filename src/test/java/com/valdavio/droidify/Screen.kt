package com.valdavio.droidify

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.valdavio.droidify.service.DownloadService
import com.valdavio.droidify.service.SyncService
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** What the app's windows show, read from their Compose semantics, for the tests and the start. */
object Screen {

    /** Has the host create the app's real services for the activity's bindService calls. */
    fun hostServices(app: Application) {
        for (type in listOf<Class<out Service>>(SyncService::class.java, DownloadService::class.java)) {
            val intent = Intent(app, type)
            val service = Robolectric.buildService(type, intent).create().get()
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, type), service.onBind(intent))
        }
    }

    val started = mutableListOf<ActivityController<MainActivity>>()

    /** Starts MainActivity from [intent], as the launcher or a notification does. */
    fun start(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { started += it }.get()

    /**
     * Destroys the activities [start] made, so that none of their collectors outlives the test:
     * one left waiting on the sync states would hold up every later sync.
     */
    fun finish() {
        for (controller in started) {
            val state = controller.get().lifecycle.currentState
            if (state.isAtLeast(Lifecycle.State.RESUMED)) controller.pause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) controller.stop()
            if (state.isAtLeast(Lifecycle.State.CREATED)) controller.destroy()
        }
        started.clear()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper and gives background work time, until [done] or about 10 s. */
    fun settle(done: () -> Boolean = { false }) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun texts(): List<String> = nodes().flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    }

    fun shows(text: String): Boolean = texts().any { text in it }

    /** Clicks the node showing [text] and lets the app react, until [done]. */
    fun click(text: String, done: () -> Boolean = { false }) {
        val node = nodes().first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text in it.text }
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle(done)
    }

    fun nodes(): List<SemanticsNode> =
        WindowManagerGlobal.getInstance().windowViews.flatMap(::composeRoots).flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
}
