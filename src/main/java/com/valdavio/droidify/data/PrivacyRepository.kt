/*
 * Takes the RBLog and download-stats DAOs and the settings repository; without val none of them is
 * kept.
 */
package com.valdavio.droidify.data

import com.valdavio.droidify.data.local.dao.DownloadStatsDao_Impl
import com.valdavio.droidify.data.local.dao.RBLogDao_Impl
import com.valdavio.droidify.datastore.SettingsRepository

class PrivacyRepository(
    rbLogDao: RBLogDao_Impl,
    downloadStatsDao: DownloadStatsDao_Impl,
    settingsRepository: SettingsRepository,
)
