/*
 * Reads the API level once and compares it against Tiramisu.
 */
package com.valdavio.droidify.utility.common

import android.os.Build

object SdkCheck {
    @JvmField
    val sdk: Int = Build.VERSION.SDK_INT

    fun isTiramisu(): Boolean = sdk >= Build.VERSION_CODES.TIRAMISU
}
