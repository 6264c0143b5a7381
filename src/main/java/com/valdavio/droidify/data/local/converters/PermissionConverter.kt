/*
 * Exposes, as a Java static field, a kotlinx.serialization serializer for lists of PermissionV2.
 */
package com.valdavio.droidify.data.local.converters

import com.valdavio.droidify.sync.v2.model.PermissionV2
import kotlinx.serialization.builtins.ListSerializer

@JvmField
val permissionListSerializer = ListSerializer(PermissionV2.serializer())
