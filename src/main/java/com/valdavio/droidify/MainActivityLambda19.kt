package com.valdavio.droidify

import androidx.lifecycle.lifecycleScope
import com.valdavio.droidify.stop1984.AppIcons
import com.valdavio.droidify.stop1984.FirstRunPermissions
import kotlinx.coroutines.launch

/**
 * p1 is the dialog's Boolean, checked.
 */
class MainActivityLambda19(private val activity: MainActivity, private val classId: Int): (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val checked = p1 as Boolean
        when (this.classId) {
            0 -> {
                // Both branches close the dialog and mark it as asked this session.
                activity.setPermissionStep(FirstRunPermissions.Step.NONE)
                AppIcons.askedThisSession = true
                // This branch always stores dismissed=true, whatever checked is, and then launches
                // MainActivityOnStart1.
                activity.getSharedPreferences("stop1984_auto_update_offer", 0).edit()
                    .putBoolean("dismissed", true).apply()
                if (checked) {
                    activity.getSharedPreferences("stop1984_auto_update_offer", 0).edit()
                        .putBoolean("dismissed", true).apply()
                }
                activity.lifecycleScope.launch(block = MainActivityOnStart1(activity, null, 1))
            }
            else -> {
                activity.setPermissionStep(FirstRunPermissions.Step.NONE)
                AppIcons.askedThisSession = true
                // Here dismissed is stored only when checked is true.
                if (checked) {
                    activity.getSharedPreferences("stop1984_auto_update_offer", 0).edit()
                        .putBoolean("dismissed", true).apply()
                }
            }
        }
    }
}
