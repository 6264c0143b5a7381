/*
 * Shared JSON configuration in which unknown keys are skipped instead of failing decoding.
 */
package com.valdavio.droidify.sync

import kotlinx.serialization.json.Json

val JsonParser = Json {
    ignoreUnknownKeys = true
}
