/*
 * The install progress of one package, from queued to its final outcome.
 */
package com.valdavio.droidify.installer.model

enum class InstallState {
    Pending,
    Installing,
    Installed,
    Failed,
}
