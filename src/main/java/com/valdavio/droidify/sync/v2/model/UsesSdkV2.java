/*
 * Holds the minimum and target SDK levels of an entry decoded by kotlinx.serialization. It is
 * built only through the constructor the serializer calls, which rejects input missing either
 * level. It compares, hashes and prints by both integers.
 */
package com.valdavio.droidify.sync.v2.model;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PlatformKt;

@Serializable
public final class UsesSdkV2 {
    public static final UsesSdkV2$Companion Companion = new UsesSdkV2$Companion();
    public final int minSdkVersion;
    public final int targetSdkVersion;

    // Deserialization constructor; both fields are required.
    public UsesSdkV2(int seenMask, int minSdkVersion, int targetSdkVersion) {
        // seenMask has bit 0 set when minSdkVersion was read and bit 1 when targetSdkVersion was.
        // For example, mask 1 gives 1 & 3 = 1, which is not 3, so decoding fails as a missing
        // field.
        if (3 != (seenMask & 3)) {
            PlatformKt.throwMissingFieldException(seenMask, 3, UsesSdkV2$$serializer.INSTANCE.getDescriptor());
            // Never reached, because the helper throws; it only marks the branch as ending, so the
            // fields below are assigned only from complete input.
            throw null;
        }
        this.minSdkVersion = minSdkVersion;
        this.targetSdkVersion = targetSdkVersion;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UsesSdkV2)) {
            return false;
        }
        UsesSdkV2 usesSdkV2 = (UsesSdkV2) other;
        return this.minSdkVersion == usesSdkV2.minSdkVersion && this.targetSdkVersion == usesSdkV2.targetSdkVersion;
    }

    public final int hashCode() {
        // Mixes the two levels; for example, min 21 and target 34 give 21 * 31 + 34 = 685.
        return (this.minSdkVersion * 31) + this.targetSdkVersion;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("UsesSdkV2(minSdkVersion=");
        sb.append(this.minSdkVersion);
        sb.append(", targetSdkVersion=");
        sb.append(this.targetSdkVersion);
        sb.append(")");
        return sb.toString();
    }
}
