package com.valdavio.droidify.utility.common

/** Something that writes items of type [T] out of the app and reads them back. */
interface Exporter<T>
