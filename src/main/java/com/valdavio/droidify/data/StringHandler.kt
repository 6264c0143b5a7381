/*
 * Takes a Context as a constructor parameter only and declares no members.
 */
package com.valdavio.droidify.data

import android.content.Context

class StringHandler(context: Context)
