/*
 * Streams an HTTP GET body into a file in chunks on the injected dispatcher, reporting the running
 * byte count after each chunk. A non-success status becomes an Error carrying that status. Any
 * other exception becomes Error(0, e), while cancellation is rethrown.
 */
package com.valdavio.droidify.network

import io.ktor.client.HttpClient
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.contentLength
import io.ktor.http.isSuccess
import io.ktor.utils.io.readAvailable
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class KtorDownloader(
    private val client: HttpClient,
    private val dispatcher: CoroutineDispatcher,
) : Downloader {

    override suspend fun downloadToFile(
        url: String,
        target: File,
        onProgress: suspend (read: DataSize, total: DataSize?) -> Unit,
    ): NetworkResponse = withContext(dispatcher) {
        try {
            // execute keeps the response open while the block reads its body.
            client.prepareGet(url).execute { response ->
                if (!response.status.isSuccess()) {
                    return@execute NetworkResponse.Error(response.status.value)
                }
                // Null when the server sends no length, so progress then has no total.
                val total = response.contentLength()?.let(::DataSize)
                val channel = response.bodyAsChannel()
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var read = 0L
                // Opening the output stream truncates the target, so any earlier contents are
                // replaced.
                target.parentFile?.mkdirs()
                target.outputStream().use { output ->
                    while (true) {
                        val count = channel.readAvailable(buffer)
                        // readAvailable returns -1 at the end of the body.
                        if (count < 0) break
                        output.write(buffer, 0, count)
                        read += count
                        onProgress(DataSize(read), total)
                    }
                }
                NetworkResponse.Success
            }
        } catch (e: CancellationException) {
            // Rethrown so the caller's cancellation propagates instead of being reported as a
            // download error.
            throw e
        } catch (e: Exception) {
            NetworkResponse.Error(0, e)
        }
    }
}
