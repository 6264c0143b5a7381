/*
 * An empty interface that declares no members of its own.
 */
package com.valdavio.droidify.ui.settings

interface SettingsFragment_GeneratedInjector
