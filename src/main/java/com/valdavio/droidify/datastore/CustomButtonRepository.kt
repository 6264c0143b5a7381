/*
 * Declares the custom-button repository, constructed from an Android context.
 */
package com.valdavio.droidify.datastore

import android.content.Context

class CustomButtonRepository(context: Context)
