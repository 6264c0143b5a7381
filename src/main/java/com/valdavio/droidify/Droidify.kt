package com.valdavio.droidify

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.valdavio.droidify.database.Database
import com.valdavio.droidify.datastore.SettingsRepository
import com.valdavio.droidify.installer.InstallManager
import com.valdavio.droidify.network.Downloader
import com.valdavio.droidify.stop1984.CrashLogUncaughtHandler
import io.ktor.client.HttpClient
import java.io.File

/** The application: its fields come from the singleton component (Hilt_Droidify). */
class Droidify : Hilt_Droidify(), Configuration.Provider {

    lateinit var settingsRepository: SettingsRepository
    lateinit var installer: InstallManager
    lateinit var downloader: Downloader
    lateinit var httpClient: HttpClient
    lateinit var workerFactory: HiltWorkerFactory

    override fun onCreate() {
        super.onCreate()
        Thread.setDefaultUncaughtExceptionHandler(
            CrashLogUncaughtHandler(Thread.getDefaultUncaughtExceptionHandler(), crashFile(this)),
        )
        Database.init(this)
        Database.InstalledAdapter.record(this)
    }

    /** WorkManager starts on demand with the Hilt worker factory. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    companion object {
        /** The stack of the last uncaught exception, read back for the next report. */
        fun crashFile(context: android.content.Context): File = File(context.filesDir, "logs/crash.txt")
    }
}
