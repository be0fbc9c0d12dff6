package com.galrotro.android

/**
 * Fills a template's `$name$` placeholders: each [replace] puts a value in every place of its name.
 */
class StringReplaceBuilder private constructor(template: String) {
    private val text = StringBuilder(template)

    fun replace(name: String, value: String): StringReplaceBuilder {
        val placeholder = "$$name$"
        var at = text.indexOf(placeholder)
        while (at >= 0) {
            text.replace(at, at + placeholder.length, value)
            at = text.indexOf(placeholder, at + value.length)
        }
        return this
    }

    fun build(): CharSequence = text

    companion object {
        @JvmStatic
        fun from(template: String) = StringReplaceBuilder(template)
    }
}
