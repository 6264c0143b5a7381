package com.valdavio.droidify.stop1984.home

import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.ui.unit.TextUnit

/** Shrinks a label from [max] until it fits on one line. */
fun fitOneLine(max: TextUnit): TextAutoSize = TextAutoSize.StepBased(maxFontSize = max)
