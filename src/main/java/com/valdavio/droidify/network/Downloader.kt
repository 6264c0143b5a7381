package com.valdavio.droidify.network

import java.io.File

/** Fetches repository files (indexes and APKs) over HTTP. */
interface Downloader {

    /**
     * Writes the body at [url] to [target], replacing it, and reports the bytes read so far with
     * the total when the server gives one.
     */
    suspend fun downloadToFile(
        url: String,
        target: File,
        onProgress: suspend (read: DataSize, total: DataSize?) -> Unit = { _, _ -> },
    ): NetworkResponse
}
