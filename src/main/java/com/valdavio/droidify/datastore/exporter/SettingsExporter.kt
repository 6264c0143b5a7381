/*
 * Declares the settings exporter, an Exporter of Settings built from a context, scope, dispatcher
 * and Json.
 */
package com.valdavio.droidify.datastore.exporter

import android.content.Context
import com.valdavio.droidify.datastore.Settings
import com.valdavio.droidify.utility.common.Exporter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json

class SettingsExporter(
    context: Context,
    scope: CoroutineScope,
    ioDispatcher: CoroutineDispatcher,
    json: Json,
) : Exporter<Settings>
