/*
 * Runs one of three two-argument suspend lambda bodies, chosen by classId. Branch 0 merges
 * repository addresses and mirror URLs into one set. Branch 1 pairs the download state's current
 * item with the second value. Any other id wraps outgoing request content in ObservableContent
 * when an upload progress listener is registered. Each invoke copies its arguments into a fresh
 * instance and runs the body at once.
 */
package com.valdavio.droidify.data

import com.valdavio.droidify.data.local.model.MirrorEntity
import com.valdavio.droidify.data.local.model.RepoEntity
import com.valdavio.droidify.service.DownloadService
import io.ktor.client.content.ObservableContent
import io.ktor.client.plugins.BodyProgressKt
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.content.OutgoingContent
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class RepoRepositoryAddresses(
    arity: Int,
    completion: Continuation<Any?>?,
    @JvmField val classId: Int
) : SuspendLambda(arity, completion),
    Function3<Any?, Any?, Any?, Any?> {
    @JvmField var first: Any? = null

    @JvmField var second: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun invoke(firstArg: Any?, secondArg: Any?, continuation: Any?): Any? {
        // Each call gets its own instance, so concurrent invocations never share the first and
        // second fields.
        val lambda = RepoRepositoryAddresses(3, continuation as Continuation<Any?>, classId)
        lambda.first = firstArg
        lambda.second = secondArg
        // A success Unit starts the body right away, and no branch suspends, so the branch value
        // is returned directly.
        return lambda.invokeSuspend(Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (classId) {
            0 -> {
                val repos = first as List<RepoEntity>
                val mirrors = second as List<MirrorEntity>
                // getOrThrow rethrows any failure passed in before work begins.
                result.getOrThrow()
                // The union drops duplicates: repos at x and y plus a mirror at x give the set {x,
                // y}.
                repos.map {
                    it.address
                }.toSet() + mirrors.map {
                    it.url
                }
            }

            1 -> {
                val state = first as DownloadService.DownloadState
                val items = second
                result.getOrThrow()
                state.currentItem to items
            }

            else -> {
                val builder = first as HttpRequestBuilder
                val content = second as OutgoingContent
                result.getOrThrow()
                val requestListener =
                    builder.attributes.getOrNull(BodyProgressKt.UploadProgressListenerAttributeKey)
                // With no listener attribute on the builder, the branch returns null and builds no
                // ObservableContent.
                if (requestListener == null) {
                    null
                } else {
                    ObservableContent(
                        content,
                        builder.executionContext,
                        requestListener
                    )
                }
            }
        }
    }
}
