/*
 * Routes a click to one of seven handlers, casting the captured object to the type that branch
 * expects. The branches go back, clear a text field, open a dropdown, toggle password visibility,
 * copy a link, scroll an app list to its top, or stop a repository check. A classId that doesn't
 * match the captured object's type throws ClassCastException on the click, not at construction.
 */
package com.valdavio.droidify

import android.text.Editable
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.activity.ComponentActivity
import com.google.android.material.textfield.ClearTextEndIconDelegate
import com.google.android.material.textfield.DropdownMenuEndIconDelegate
import com.google.android.material.textfield.PasswordToggleEndIconDelegate
import com.valdavio.droidify.ui.appDetail.AppDetailAdapter
import com.valdavio.droidify.ui.appList.AppListFragment
import com.valdavio.droidify.ui.repository.EditRepositoryFragment
import com.valdavio.droidify.utility.common.Scroller
import ru.stop1984.manager.R

// classId selects which click handler runs on the captured object.
class MainActivityLambda10(
    private val classId: Int,
    private val captured: Any?,
) : View.OnClickListener {

    /**
     * Builds the link-copying handler (branch 4): only the link is captured, and the adapter
     * argument is not kept.
     */
    constructor(adapter: AppDetailAdapter, link: String) : this(4, link)

    override fun onClick(it: View) {
        when (this.classId) {
            0 -> {
                val activity: ComponentActivity = captured as MainActivity
                // Going through the dispatcher lets any registered back callbacks handle the press
                // first.
                activity.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                val delegate = captured as ClearTextEndIconDelegate
                val editText = delegate.editText
                if (editText != null) {
                    val text: Editable? = editText.text
                    if (text != null) {
                        text.clear()
                    }
                    // The icon state is refreshed after clearing so the icon reflects the
                    // now-empty field; with no edit text, nothing is done.
                    delegate.refreshIconState()
                }
            }
            2 -> {
                (captured as DropdownMenuEndIconDelegate).showHideDropdown()
            }
            3 -> {
                val delegate = captured as PasswordToggleEndIconDelegate
                val editText2 = delegate.editText
                if (editText2 != null) {
                    // The cursor position is read before swapping the transformation so it can be
                    // put back afterwards. A negative value means there is no selection, so
                    // nothing is restored.
                    val selectionEnd = editText2.selectionEnd
                    val editText3 = delegate.editText
                    val isPasswordHidden = editText3 != null && (editText3.transformationMethod is PasswordTransformationMethod)
                    val editText4 = delegate.editText
                    if (isPasswordHidden) {
                        editText4.transformationMethod = null
                    } else {
                        editText4.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        delegate.editText.setSelection(selectionEnd)
                    }
                    delegate.refreshIconState()
                }
            }
            4 -> {
                val str = captured as String
                AppDetailAdapter.copyLinkToClipboard(it, str, R.string.copied_to_clipboard)
            }
            5 -> {
                val fragment = captured as AppListFragment
                // The scroller is created on the first click and reused after that, so each click
                // only resets its target to position 0.
                if (fragment.scroller == null) {
                    fragment.scroller = Scroller(fragment.requireContext())
                }
                fragment.scroller!!.targetPosition = 0
                val recyclerView = fragment.recyclerView
                val layoutManager = recyclerView.layoutManager
                // With no layout manager set, the click does nothing.
                if (layoutManager != null) {
                    layoutManager.startSmoothScroll(fragment.scroller)
                }
            }
            else -> {
                val fragment = captured as EditRepositoryFragment
                // Only acts while a check is running: it clears the flag and cancels the job
                // before calling onSaveRepositoryClick(false). Clicks at any other time are
                // ignored.
                if (fragment.checkInProgress) {
                    fragment.checkInProgress = false
                    val checkJob = fragment.checkJob
                    if (checkJob != null) {
                        checkJob.cancel(null)
                    }
                    fragment.onSaveRepositoryClick(false)
                }
            }
        }
    }
}
