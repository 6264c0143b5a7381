package com.valdavio.droidify.index

import com.valdavio.droidify.database.Database
import com.valdavio.droidify.model.Product
import com.valdavio.droidify.model.Release
import com.valdavio.droidify.model.Repository
import com.valdavio.droidify.network.KtorDownloader
import com.valdavio.droidify.stubs.RepositoryServer
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RepositoryUpdaterTest {

    @Test
    fun syncStoresProductsAndUpdateTimeAndAFailedDownloadStoresNothing() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        Database.init(context)
        val folder = Files.createTempDirectory("repo").toFile()
        val index = File(folder, "index-v1.json")
        index.writeText(
            """{"repo": {"name": "Local", "address": "http://x", "timestamp": 1765000000000, "version": 21},
              "apps": [{"packageName": "ru.stop1984.manager", "name": "StopManager", "license": "GPL-3.0",
                "localized": {"en-US": {"whatsNew": "Faster sync", "summary": "s"}}}],
              "packages": {"ru.stop1984.manager": [
                {"versionName": "0.7.47", "versionCode": 747, "apkName": "m_747.apk", "hash": "aa",
                 "hashType": "sha256", "size": 10, "signer": "cafe", "minSdkVersion": 23},
                {"versionName": "0.7.48", "versionCode": 748, "apkName": "m_748.apk", "hash": "bb",
                 "hashType": "sha256", "size": 12, "signer": "cafe", "minSdkVersion": 23}]}}"""
        )
        RepositoryServer(folder).use { server ->
            HttpClient(OkHttp).use { client ->
                val downloader = KtorDownloader(client, Dispatchers.IO)
                val served = Database.RepositoryAdapter.put(Repository(address = server.address, name = "Local"))
                val missing = Database.RepositoryAdapter.put(Repository(address = "${server.address}/none", name = "None"))
                val reports = mutableListOf<Triple<RepositoryUpdater.Stage, Long, Long?>>()

                assertTrue(RepositoryUpdater.update(context, served, downloader) { s, p, t -> reports += Triple(s, p, t) })
                assertFalse(RepositoryUpdater.update(context, missing, downloader) { _, _, _ -> })

                val size = index.length()
                assertEquals(Triple(RepositoryUpdater.Stage.DOWNLOAD, size, size), reports.last { it.first == RepositoryUpdater.Stage.DOWNLOAD })
                assertEquals(RepositoryUpdater.Stage.entries, reports.map { it.first }.distinct())
                val releases = listOf(
                    Release("0.7.48", 748, 12, "m_748.apk", "bb", "cafe", 23),
                    Release("0.7.47", 747, 10, "m_747.apk", "aa", "cafe", 23),
                )
                assertEquals(
                    listOf(Product(served.id, "ru.stop1984.manager", "StopManager", "Faster sync", releases)),
                    Database.ProductAdapter.get("ru.stop1984.manager"),
                )
                assertEquals(1765000000000, Database.RepositoryAdapter.get(served.id)!!.updated)
                assertEquals(0L, Database.RepositoryAdapter.get(missing.id)!!.updated)
            }
        }
    }
}
