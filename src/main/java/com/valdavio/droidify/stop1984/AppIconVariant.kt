package com.valdavio.droidify.stop1984

import ru.stop1984.manager.R

/** A launcher icon the user can pick; each has an activity-alias of its own in the manifest. */
enum class AppIconVariant(
    val id: String,
    val alias: String,
    val launcherIcon: Int,
    val launcherLabel: Int,
) {
    DEFAULT("default", ".LauncherDefault", R.mipmap.ic_launcher, R.string.app_name),
    MONO("mono", ".LauncherMono", R.mipmap.ic_launcher_mono, R.string.app_name),
}
