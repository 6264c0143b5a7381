/*
 * Declares the repository exporter, built from a context, coroutine scope and I/O dispatcher.
 */
package com.valdavio.droidify.database

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

class RepositoryExporter(
    context: Context,
    scope: CoroutineScope,
    ioDispatcher: CoroutineDispatcher,
)
