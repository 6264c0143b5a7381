/*
 * Groups a vendor, a steps string and a list of components, compared by value across all three
 * fields.
 */
package com.valdavio.droidify.stop1984

/**
 * Because components is List<Any>, equality and hashing depend on each element's own equals, such
 * as ComponentSpec's.
 */
class Target(val vendor: String, val steps: String, val components: List<Any>) {
    override fun equals(other: Any?): Boolean =
        this === other ||
                other is Target &&
                vendor == other.vendor &&
                steps == other.steps &&
                components == other.components

    override fun hashCode(): Int {
        var result = vendor.hashCode()
        result = 31 * result + steps.hashCode()
        result = 31 * result + components.hashCode()
        return result
    }

    override fun toString(): String {
        return "Target(vendor=$vendor, steps=$steps, components=$components)"
    }
}
