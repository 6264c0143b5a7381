/*
 * Checks that Changelog.parse starts a section at each bare, trimmed version line, keeps leading
 * text under an empty version, trims indentation and drops versions without text.
 */
package com.valdavio.droidify.stop1984

import org.junit.Assert.assertEquals
import org.junit.Test

class ChangelogTest {

    @Test
    fun versionLinesStartSectionsAndEmptyBodiesAreDropped() {
        val text = "intro\n0.7.5\n  fixed a\n\nfixed b\n0.7\n\n 0.6 \nold\nv0.5 stays text"
        assertEquals(
            listOf(
                Changelog.Section("", "intro"),
                Changelog.Section("0.7.5", "fixed a\n\nfixed b"),
                Changelog.Section("0.6", "old\nv0.5 stays text"),
            ),
            Changelog.parse(text),
        )
    }
}
