/*
 * A stand-in for an app repository's web server: serves the files of one folder (an
 * index-v1.json and APK files) over HTTP on 127.0.0.1, on a free port, with their Content-Length,
 * and 404 for anything else; for the tests and the app's start command.
 */
package com.valdavio.droidify.stubs

import com.sun.net.httpserver.HttpServer

import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch

class RepositoryServer(folder: File) : AutoCloseable {

    private val root = folder.canonicalFile

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)

    /** While set, an APK's second half waits until it is counted down (to catch a download midway). */
    @Volatile
    var hold: CountDownLatch? = null

    /** The repository's address, such as http://127.0.0.1:40123 */
    val address: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            exchange.use {
                val file = File(root, it.requestURI.path).canonicalFile
                if (file.isFile && file.startsWith(root)) {
                    // -1 is how HttpServer is told that an empty body has length 0.
                    it.sendResponseHeaders(200, file.length().takeIf { length -> length > 0 } ?: -1)
                    val bytes = file.readBytes()
                    val half = bytes.size / 2
                    it.responseBody.write(bytes, 0, half)
                    it.responseBody.flush()
                    if (file.extension == "apk") hold?.await()
                    it.responseBody.write(bytes, half, bytes.size - half)
                } else {
                    it.sendResponseHeaders(404, -1)
                }
            }
        }
        server.start()
    }

    override fun close() {
        hold?.countDown()
        server.stop(0)
    }
}
