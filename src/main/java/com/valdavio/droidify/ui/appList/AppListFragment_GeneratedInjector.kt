/*
 * An empty interface that declares no members of its own.
 */
package com.valdavio.droidify.ui.appList

interface AppListFragment_GeneratedInjector
