/*
 * Identifies a component by package name and class name, with value equality, so two specs naming
 * the same pair match in sets, maps and list comparisons.
 */
package com.valdavio.droidify.stop1984

class ComponentSpec(
    val packageName: String,
    val className: String
) {
    override fun equals(other: Any?) =
        this === other ||
                other is ComponentSpec &&
                packageName == other.packageName &&
                className == other.className

    override fun hashCode(): Int {
        var result = packageName.hashCode()
        result = 31 * result + className.hashCode()
        return result
    }

    override fun toString(): String {
        return "ComponentSpec(packageName=$packageName, className=$className)"
    }
}
