/*
 * Writes an APK of patterned bytes and an index-v1.json describing it into a temporary folder. It
 * then serves the folder with RepositoryServer and stores the server's address as a repository
 * named "Local"; close stops the server. Properties initialise in declaration order, so the index
 * text can embed the APK name, its hash and the signer.
 */
package com.valdavio.droidify

import android.content.Context
import com.valdavio.droidify.database.Database
import com.valdavio.droidify.model.Repository
import com.valdavio.droidify.stop1984.Provisioning
import com.valdavio.droidify.stubs.RepositoryServer
import java.io.File
import java.nio.file.Files
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking

/**
 * A repository folder served from this machine and stored as an enabled repository, offering
 * this app at [versionCode], signed like the installed app, with an APK of [apkSize] bytes.
 */
class TestRepository(
    context: Context,
    versionCode: Long = 748,
    whatsNew: String = "0.7.48\nБыстрее синхронизация",
    apkSize: Int = 64 * 1024,
) : AutoCloseable {
    val folder: File = Files.createTempDirectory("repo").toFile()
    /**
     * Byte i is i.toByte(), which wraps every 256 bytes: index 256 is 0 again.
     */
    val apk = File(folder, "manager_$versionCode.apk").apply { writeBytes(ByteArray(apkSize) { it.toByte() }) }
    /**
     * Lowercase hex SHA-256 of the APK, written into the index's hash field.
     */
    val hash: String = MessageDigest.getInstance("SHA-256").digest(apk.readBytes()).joinToString("") { "%02x".format(it) }
    /**
     * The installed app's signature, or an empty string when Provisioning finds no item.
     */
    val signer: String = runBlocking { Provisioning.installedItem(context.packageName) }?.signature.orEmpty()
    val server: RepositoryServer
    val repository: Repository

    init {
        // versionName is derived from versionCode minus 700, so 748 gives "0.7.48"; whatsNew is
        // JSON-quoted so its newlines survive.
        File(folder, "index-v1.json").writeText(
            """{"repo": {"name": "Local", "address": "", "timestamp": 1765000000000},
              "apps": [{"packageName": "${context.packageName}", "name": "StopManager",
                "localized": {"en-US": {"whatsNew": ${org.json.JSONObject.quote(whatsNew)}}}}],
              "packages": {"${context.packageName}": [{"versionName": "0.7.${versionCode - 700}",
                "versionCode": $versionCode, "apkName": "${apk.name}", "hash": "$hash", "size": $apkSize,
                "signer": "$signer", "minSdkVersion": 23}]}}""",
        )
        server = RepositoryServer(folder)
        // Stored only after the server exists, since the repository address is the server's.
        repository = Database.RepositoryAdapter.put(Repository(address = server.address, name = "Local"))
    }

    override fun close() = server.close()
}
