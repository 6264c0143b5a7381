/*
 * Checks Provisioning against Robolectric's package manager and database. One test records this
 * package with a fake signature and expects installedItem to return that row; the other expects
 * adminUnlock to answer false for a blank code and for one that is never confirmed.
 */
package com.valdavio.droidify.stop1984

import android.content.pm.Signature
import android.content.pm.SigningInfo
import com.valdavio.droidify.database.Database
import com.valdavio.droidify.model.InstalledItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProvisioningTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun installedItemReadsThisAppsRowAsRecordedFromThePackageManager() = runBlocking {
        // The signature has to be on the package info before record runs, because the recorded row
        // is built from what the package manager reports at that moment.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signingInfo =
            SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("cafe"))) }
        Database.init(context)
        Database.InstalledAdapter.record(context)

        // The expected signature field is this fixed string, not the raw "cafe" text given to the
        // package manager.
        val sha256OfCafe = "03346f0e7990de2423a3bca5335bf92cdc0bd14bef2206b87c63f18a1e996c52"
        assertEquals(
            InstalledItem(context.packageName, "0.7.47", 747, sha256OfCafe),
            Provisioning.installedItem(context.packageName),
        )
    }

    @Test
    fun adminUnlockRefusesABlankCodeAndOneTheEndpointNeverConfirms() = runBlocking {
        assertFalse(Provisioning.adminUnlock(" "))
        // manager.example does not resolve, here or anywhere (RFC 2606), so the post fails at once.
        assertFalse(Provisioning.adminUnlock("1234-5678"))
    }
}
