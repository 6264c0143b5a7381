package com.valdavio.droidify.network

/** A byte count, as the download and sync states report it. */
@JvmInline
value class DataSize(val value: Long)
