/*
 * Holds a snapshot of version, update, catalogue-sync and temporary-access flags plus a sync time,
 * compared by value across all six fields.
 */
package com.valdavio.droidify.stop1984.home

class ClientStatus(
    val installedVersion: String?,
    val availableVersion: String?,
    val updateAvailable: Boolean,
    val catalogueSynced: Boolean,
    val temporaryAccess: Boolean,
    val lastSyncedAt: Long
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClientStatus) return false
        if (installedVersion != other.installedVersion) return false
        if (availableVersion != other.availableVersion) return false
        if (updateAvailable != other.updateAvailable) return false
        if (catalogueSynced != other.catalogueSynced) return false
        if (temporaryAccess != other.temporaryAccess) return false
        // lastSyncedAt takes part, so two snapshots that differ only in sync time are unequal.
        if (lastSyncedAt != other.lastSyncedAt) return false
        return true
    }

    override fun hashCode(): Int {
        // A null version hashes to 0, so null and a string whose hash is 0 collide in hash but
        // still differ in equals.
        var result = installedVersion?.hashCode() ?: 0
        result = 31 * result + (availableVersion?.hashCode() ?: 0)
        // Each field is folded in with the 31 multiplier, so field order affects the hash.
        result = 31 * result + updateAvailable.hashCode()
        result = 31 * result + catalogueSynced.hashCode()
        result = 31 * result + temporaryAccess.hashCode()
        result = 31 * result + lastSyncedAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "ClientStatus(installedVersion=$installedVersion, availableVersion=$availableVersion, updateAvailable=$updateAvailable, catalogueSynced=$catalogueSynced, temporaryAccess=$temporaryAccess, lastSyncedAt=$lastSyncedAt)"
    }

}
