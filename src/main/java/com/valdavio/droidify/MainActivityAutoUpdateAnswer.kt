package com.valdavio.droidify

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.valdavio.droidify.stop1984.AppIcons
import com.valdavio.droidify.stop1984.FirstRunPermissions
import kotlinx.coroutines.launch

/**
 * p1 is the dialog's Boolean, whether "don't remind again" is ticked.
 */
class MainActivityAutoUpdateAnswer(private val activity: MainActivity, private val classId: Int): (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val dontRemind = p1 as Boolean
        when (this.classId) {
            0 -> {
                // Both branches close the dialog and mark it as asked this session.
                activity.setPermissionStep(FirstRunPermissions.Step.NONE)
                AppIcons.askedThisSession = true
                // This branch always stores dismissed=true, whatever dontRemind is, and then
                // launches MainActivityEnableAutoUpdate.
                activity.getSharedPreferences("stop1984_auto_update_offer", Context.MODE_PRIVATE).edit()
                    .putBoolean("dismissed", true).apply()
                if (dontRemind) {
                    activity.getSharedPreferences("stop1984_auto_update_offer", Context.MODE_PRIVATE).edit()
                        .putBoolean("dismissed", true).apply()
                }
                activity.lifecycleScope.launch(block = MainActivityEnableAutoUpdate(activity))
            }
            else -> {
                activity.setPermissionStep(FirstRunPermissions.Step.NONE)
                AppIcons.askedThisSession = true
                // Here dismissed is stored only when dontRemind is true.
                if (dontRemind) {
                    activity.getSharedPreferences("stop1984_auto_update_offer", Context.MODE_PRIVATE).edit()
                        .putBoolean("dismissed", true).apply()
                }
            }
        }
    }
}
