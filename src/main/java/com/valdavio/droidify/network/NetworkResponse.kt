package com.valdavio.droidify.network

/** The outcome of one download. */
sealed interface NetworkResponse {
    data object Success : NetworkResponse

    /** [statusCode] is 0 when no HTTP answer came, and [exception] then tells why. */
    data class Error(val statusCode: Int, val exception: Throwable? = null) : NetworkResponse
}
