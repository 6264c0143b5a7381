/*
 * Applies the theme stored in settings to MainActivity. applyFirstTheme sets it once from the
 * flow's current value, and recreateOnThemeChange then reacts to later values. setTheme only
 * affects views inflated after the call.
 */
package com.valdavio.droidify

import com.valdavio.droidify.datastore.model.Theme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import com.valdavio.droidify.utility.common.extension.getThemeRes

/**
 * Suspends until the flow yields its first pair; the Theme and the Boolean are passed with the
 * current configuration to getThemeRes.
 */
internal suspend fun MainActivity.applyFirstTheme(newSettings: Flow<Pair<Theme, Boolean>>) {
    val initial = newSettings.first()
    setTheme(
        getThemeRes(
            this.resources.configuration,
            initial.first,
            initial.second,
        ),
    )
}

// Skips the current value and recreates the activity on every later theme change
internal suspend fun MainActivity.recreateOnThemeChange(newSettings: Flow<Pair<Theme, Boolean>>) {
    newSettings.drop(1).collect {
        setTheme(
            getThemeRes(
                this@recreateOnThemeChange.resources.configuration,
                it.first,
                it.second,
            ),
        )
        // Recreating rebuilds views that were inflated with the old theme so they pick up the new
        // one.
        this@recreateOnThemeChange.recreate()
    }
}
