/*
 * Models a sync result as one of two value classes: Failed carries a reason string and Checked
 * carries a long at. Each class compares, hashes and prints by its single field. Two outcomes with
 * the same reason, or the same at, are therefore equal and interchangeable as flow values.
 */
package com.valdavio.droidify.stop1984;

public interface SyncOutcome {

    public final class Failed implements SyncOutcome {
        public final String reason;

        public Failed(String reason) {
            this.reason = reason;
        }

        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Failed) {
                    // reason is assumed non-null; a null reason would throw here and in hashCode.
                    if (this.reason.equals(((Failed) other).reason)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.reason.hashCode();
        }

        @Override
        public final String toString() {
            return "Failed(reason=" + this.reason + ")";
        }
    }

    /**
     * There is no reason field, so equality rests on at alone.
     */
    public final class Checked implements SyncOutcome {
        public final long at;

        public Checked(long at) {
            this.at = at;
        }

        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Checked) {
                    if (this.at == ((Checked) other).at) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            long j = this.at;
            // Folds the 64-bit value into 32 bits, as Long.hashCode does; for example, at = 2^32 +
            // 5 gives (2^32 + 5) ^ 1, whose low 32 bits are 5 ^ 1 = 4.
            return (int) (j ^ (j >>> 32));
        }

        @Override
        public final String toString() {
            return "Checked(at=" + this.at + ")";
        }
    }
}
