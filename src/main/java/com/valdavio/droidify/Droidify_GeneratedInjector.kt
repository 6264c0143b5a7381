/*
 * Marker interface with no members; the singleton component SingletonC implements it.
 */
package com.valdavio.droidify

interface Droidify_GeneratedInjector
