/*
 * Gives a package name string its own type, unboxed where the compiler can.
 */
package com.valdavio.droidify.data.model

@JvmInline
value class PackageName(val name: String)
