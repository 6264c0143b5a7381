/*
 * Chooses one of four activity theme styles from the theme setting, night mode and dynamic colour
 * support. Also resolves a theme attribute to a colour state list.
 */
package com.valdavio.droidify.utility.common.extension

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Build
import androidx.annotation.AttrRes
import androidx.appcompat.content.res.AppCompatResources
import android.util.TypedValue
import com.valdavio.droidify.datastore.model.Theme
import ru.stop1984.manager.R

/** The activity theme for [theme]; [dynamicTheme] takes the wallpaper's colours where Android has them. */
fun getThemeRes(configuration: Configuration, theme: Theme, dynamicTheme: Boolean): Int {
    // SYSTEM masks uiMode down to its night bits. For example, a configuration set to
    // UI_MODE_NIGHT_YES gives night = true.
    val night = when (theme) {
        Theme.SYSTEM -> configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        Theme.LIGHT -> false
        Theme.DARK -> true
    }
    // Dynamic colours need Android S or later. On older devices the flag is ignored, so a DARK
    // theme with the flag set gives Theme_Main_Dark.
    val dynamic = dynamicTheme && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    return when {
        dynamic && night -> R.style.Theme_Main_DynamicDark
        dynamic -> R.style.Theme_Main_DynamicLight
        night -> R.style.Theme_Main_Dark
        else -> R.style.Theme_Main_Light
    }
}

fun Context.getColorFromAttr(@AttrRes attrResId: Int): ColorStateList {
    val typedValue = TypedValue()
    theme.resolveAttribute(attrResId, typedValue, true)
    // A nonzero resourceId means the attribute points at a colour resource, possibly a selector.
    // Otherwise the raw colour in data is wrapped as a single-colour list.
    return if (typedValue.resourceId != 0) {
        AppCompatResources.getColorStateList(this, typedValue.resourceId)
    } else {
        ColorStateList.valueOf(typedValue.data)
    }
}
