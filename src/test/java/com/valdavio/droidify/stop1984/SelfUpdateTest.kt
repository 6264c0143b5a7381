/*
 * Tests SelfUpdate.find and SelfUpdate.notes against the database, where offer adds a repository
 * carrying this app's package with one release and install overwrites the installed row. Each test
 * builds its rows step by step, so every assertion depends on what the earlier lines left in
 * place.
 */
package com.valdavio.droidify.stop1984

import com.valdavio.droidify.database.Database
import com.valdavio.droidify.model.InstalledItem
import com.valdavio.droidify.model.Product
import com.valdavio.droidify.model.Release
import com.valdavio.droidify.model.Repository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SelfUpdateTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun openDatabase() = Database.init(context)

    /** A repository offering this app at [versionCode], signed by [signer]. */
    private fun offer(versionCode: Long, whatsNew: String = "", enabled: Boolean = true, signer: String = "cafe") {
        // The tests rely on every earlier offer staying in the database after later ones, each
        // with its own repository and enabled flag.
        val repository = Database.RepositoryAdapter.put(Repository(address = "http://127.0.0.1:9", name = "r", enabled = enabled))
        val release = Release("v$versionCode", versionCode, 12, "m.apk", "h$versionCode", signer, 23)
        Database.ProductAdapter.putAll(repository.id, listOf(Product(repository.id, context.packageName, "StopManager", whatsNew, listOf(release))))
    }

    private fun install(versionCode: Long = 747, signature: String = "cafe") =
        Database.InstalledAdapter.put(InstalledItem(context.packageName, "0.7.47", versionCode, signature), true)

    @Test
    fun findOffersANewerCompatibleReleaseFromAnEnabledRepositorySignedLikeTheInstalledApp() = runBlocking {
        install()
        // Release 750 exists only in a disabled repository, so find offers nothing.
        offer(750, enabled = false)
        assertNull(SelfUpdate.find(context, false))

        // With 747 installed and 748 enabled, the offer pairs the release with the installed
        // version name.
        offer(748)
        val offer = SelfUpdate.find(context, false)!!
        assertEquals(748L to "0.7.47", offer.release.versionCode to offer.installedVersionName)

        // Once 749 is installed, the best enabled release (748) is no longer newer, so find gives
        // null.
        install(versionCode = 749)
        assertNull(SelfUpdate.find(context, false))

        // Now 747 is installed but signed "beef" while releases are signed "cafe". find(false)
        // rejects the mismatch, but find(true) still returns 748.
        install(signature = "beef")
        assertNull(SelfUpdate.find(context, false))
        assertEquals(748L, SelfUpdate.find(context, true)?.release?.versionCode)
    }

    @Test
    fun notesComeFromTheNewestEnabledProductAndBlankNotesGiveNone() = runBlocking {
        install()
        // Release 747 is not newer than the install and 750 is disabled, so the notes come from
        // 748. They are trimmed from " new" plus a newline to "new" and carry the installed
        // version name.
        offer(747, "old")
        offer(748, " new\n")
        offer(750, "hidden", enabled = false)
        assertEquals(SelfUpdate.Notes("new", "0.7.47"), SelfUpdate.notes(context))

        // Once the newest enabled product (749) has blank notes, notes gives null even though 748
        // still has text.
        offer(749, "  ")
        assertNull(SelfUpdate.notes(context))
    }
}
