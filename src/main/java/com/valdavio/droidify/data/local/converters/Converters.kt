package com.valdavio.droidify.data.local.converters

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Localized texts, such as a version's whatsNew, are stored as a JSON object keyed by locale.
 */
@JvmField
val localizedStringSerializer = MapSerializer(String.serializer(), String.serializer())

@JvmField
val stringListSerializer = ListSerializer(String.serializer())
