/*
 * Serializable navigation destination that carries a repository id. Equality and the hash code
 * depend only on repoId.
 */
package com.valdavio.droidify.compose.repoDetail.navigation;

import androidx.compose.ui.Modifier$_CC;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PlatformKt;

@Serializable
public final class RepoDetail {
    public static final RepoDetail$Companion Companion = new RepoDetail$Companion();
    public final int repoId;

    /**
     * Called by the serializer with i as a bitmask of the decoded fields. For example, i = 1 keeps
     * repoId, while i = 0 leads to a missing-field exception.
     */
    public RepoDetail(int i, int repoId) {
        // Bit 0 of i marks repoId as present
        if (1 != (i & 1)) {
            PlatformKt.throwMissingFieldException(i, 1, RepoDetail$$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.repoId = repoId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RepoDetail)) {
            return false;
        }
        return this.repoId == ((RepoDetail) obj).repoId;
    }

    @Override
    public final int hashCode() {
        // Using the id itself as the hash keeps it consistent with equals, which compares only
        // repoId.
        return this.repoId;
    }

    @Override
    public final String toString() {
        return Modifier$_CC.m(this.repoId, "RepoDetail(repoId=", ")");
    }
}
