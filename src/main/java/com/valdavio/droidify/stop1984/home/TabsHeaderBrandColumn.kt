package com.valdavio.droidify.stop1984.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import coil3.request.ImageRequest
import okhttp3.Request
import kotlin.io.BrandBar
import kotlin.io.SyncLine
import kotlin.io.SourceSegments
import kotlin.io.SectionRow

// Header column: brand bar, sync line, content source segments and section row.
// The segment position and the enabled flag are read from the state held by bar.
@Composable
fun TabsHeaderBrandColumn(
    bar: ImageRequest.Builder,
    destroy: Request.Builder,
    labels: ArrayList<String>,
    select: (Int) -> Unit,
    settings: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {
        BrandBar(bar, destroy)
        SyncLine(bar)
        // The position is the float held in bar.context, and segments are enabled only while
        // bar.lazyExtras holds false.
        SourceSegments(
            labels,
            (bar.context as MutableFloatState).floatValue,
            !(bar.lazyExtras as MutableState<Boolean>).value,
            select,
        )
        SectionRow(bar, settings)
        Spacer(Modifier.height(8.dp))
    }
}

// Box that reports its layout to slot, draws the area content and the context menu of provider.
@Composable
fun TabsHeaderContextMenuBox(
    modifier: Modifier,
    slot: MutableState<Int>,
    area: @Composable () -> Unit,
    provider: BasicTextContextMenuProvider,
    copy: () -> Unit,
) {
    // slot receives the laid-out width in pixels on every positioning pass; remember keeps the
    // same callback across recompositions.
    val widened = modifier.onGloballyPositioned(
        remember<(LayoutCoordinates) -> Unit> { { slot.value = it.size.width } }
    )
    // propagateMinConstraints passes the box's minimum size down to area and the menu.
    Box(modifier = widened, propagateMinConstraints = true) {
        area()
        provider.ContextMenu(copy)
    }
}
