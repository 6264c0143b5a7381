/*
 * Declares the data shape of an update notice: package, label, version.
 */
package com.valdavio.droidify.stop1984

object UpdateNotices {

    data class Notice(
        val packageName: String,
        val label: String,
        val version: String,
    )
}
