/*
 * Wraps content in MaterialTheme with the stock Material 3 dark or light color scheme, picked from
 * the stored Theme value.
 */
package com.valdavio.droidify.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import com.valdavio.droidify.datastore.model.Theme

@Composable
fun StopManagerTheme(theme: Theme, content: @Composable () -> Unit) {
    val dark = when (theme) {
        // SYSTEM reads the device's current night mode, so the scheme follows that setting when it
        // changes.
        Theme.SYSTEM -> isSystemInDarkTheme()
        Theme.LIGHT -> false
        Theme.DARK -> true
    }
    MaterialTheme(
        colorScheme = if (dark) darkColorScheme() else lightColorScheme(),
        content = content,
    )
}
