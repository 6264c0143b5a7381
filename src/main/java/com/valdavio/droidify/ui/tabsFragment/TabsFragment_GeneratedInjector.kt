/*
 * An empty interface that declares no members of its own.
 */
package com.valdavio.droidify.ui.tabsFragment

interface TabsFragment_GeneratedInjector
