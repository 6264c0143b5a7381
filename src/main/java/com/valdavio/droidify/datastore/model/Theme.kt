/*
 * Lists the theme choices, stored in preferences by enum name.
 */
package com.valdavio.droidify.datastore.model

enum class Theme {
    SYSTEM,
    LIGHT,
    DARK,
}
