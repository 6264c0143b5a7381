/*
 * Splits changelog text into sections, each headed by a line that holds only a dotted number such
 * as 0.7.5. parse gathers body lines in one buffer, and flush turns that buffer into a section at
 * each new version line and once more at the end.
 */
package com.valdavio.droidify.stop1984

/**
 * Разрезает текст журнала изменений на секции по строкам-версиям.
 *
 * Версия — простая строка "0.7", "0.7.5", без скобок и дат.
 */
internal object Changelog {

    data class Section(val version: String, val body: String)

    val VERSION_LINE = Regex("""^\d+(?:\.\d+)*$""")

    /** Секции в порядке текста; секции без тела отбрасываются. */
    fun parse(text: String): List<Section> {
        val sections = mutableListOf<Section>()
        var version = ""
        val body = StringBuilder()

        fun flush() {
            val b = body.toString().trim()
            // Text before the first version line becomes a section with an empty version. For
            // "0.7\nfixed\n0.6" only (0.7, fixed) survives, because 0.6 gets an empty body that
            // the final filter drops.
            if (b.isNotEmpty() || version.isNotEmpty()) sections.add(Section(version, b))
            body.clear()
        }

        for (line in text.lines()) {
            val t = line.trim()
            if (t.matches(VERSION_LINE) && line.isNotBlank()) {
                flush()
                version = line.trim()
            } else {
                body.append(line).append('\n')
            }
        }
        flush()

        // версии без текста не показываем
        return sections.filter { it.body.isNotEmpty() }
    }
}
