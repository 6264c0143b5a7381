/*
 * Holds the proxy type, host and port. The defaults are a direct connection, localhost and 9050.
 */
package com.valdavio.droidify.datastore.model

import kotlinx.serialization.Serializable

@Serializable
data class ProxyPreference(
    val type: ProxyType = ProxyType.DIRECT,
    val host: String = "localhost",
    val port: Int = 9050,
)

enum class ProxyType {
    DIRECT,
    HTTP,
    SOCKS,
}
