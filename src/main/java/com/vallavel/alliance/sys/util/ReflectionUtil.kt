package com.vallavel.alliance.sys.util

/**
 * Fills tracking templates from objects. A template value names values as "{name.field.field}":
 * the first part is a key of the data map, each further part a map key, a property getter or a
 * field of the value before it. A value that is one such name alone becomes the named value
 * itself; names inside other text are replaced by their text ("" when not found). Nested maps are
 * filled the same way; other values stay as they are.
 */
object ReflectionUtil {
    /**
     * Names may hold only letters, digits, underscores and dots; "{a b}" is left as plain text.
     */
    private val name = Regex("\\{([A-Za-z0-9_.]+)\\}")

    @JvmStatic
    fun resolveParametersInMap(template: Map<String, Any?>, data: Map<String, Any?>): Map<String, Any?> =
        template.mapValues { resolve(it.value, data) }

    /** As resolveParametersInMap, as text, without the values that resolve to nothing. */
    @JvmStatic
    fun resolveParametersInMapNotNull(template: Map<String, Any?>, data: Map<String, Any?>): Map<String, String> =
        resolveParametersInMap(template, data).filterValues { it != null }.mapValues { it.value.toString() }

    /** The named map entry, property or field of the target (null when it has none). */
    @JvmStatic
    fun valueOf(target: Any?, name: String): Any? = target?.let { read(it, name) }

    private fun resolve(value: Any?, data: Map<String, Any?>): Any? = when (value) {
        is String -> name.matchEntire(value)?.let { lookup(it.groupValues[1], data) }
            ?: if (name.matches(value)) null else name.replace(value) { lookup(it.groupValues[1], data)?.toString() ?: "" }
        is Map<*, *> -> value.entries.associate { it.key.toString() to resolve(it.value, data) }
        else -> value
    }

    private fun lookup(path: String, data: Map<String, Any?>): Any? {
        val parts = path.split(".")
        // The first part reads the data map and the rest walk into it; a null at any step ends in
        // null.
        return parts.drop(1).fold(data[parts[0]]) { current, part -> current?.let { read(it, part) } }
    }

    private fun read(target: Any, part: String): Any? {
        if (target is Map<*, *>) return target[part]
        val getter = "get" + part.replaceFirstChar { it.uppercase() }
        // Methods are tried before fields: part "id" matches getId() or id(), if either takes no
        // arguments.
        target.javaClass.methods.firstOrNull { it.parameterCount == 0 && (it.name == getter || it.name == part) }
            ?.let { return it.invoke(target) }
        var type: Class<*>? = target.javaClass
        while (type != null) {
            // Fields are searched up the class chain, private ones included.
            type.declaredFields.firstOrNull { it.name == part }?.let { it.isAccessible = true; return it.get(target) }
            type = type.superclass
        }
        return null
    }
}
