package com.valdavio.droidify.sync

/** A step of a repository sync: index download progress, download success, parsed index. */
interface SyncState
