/*
 * Keeps named sections and lazy value getters in copy-on-write lists. Registering an existing name
 * replaces the old entry and moves it to the end. stateFields calls every getter only when it is
 * read.
 */
package vpn.log

import java.util.concurrent.atomic.AtomicReference

class LogContext {
    val sections = AtomicReference<List<Pair<String, LogContextSection>>>(emptyList()) // COW
    private val values = AtomicReference<List<Pair<String, () -> Any?>>>(emptyList()) // COW

    fun registerSection(name: String, section: LogContextSection) {
        sections.updateAndGet { list -> list.filterNot { it.first == name } + (name to section) }
    }

    fun registerValue(key: String, v: () -> Any?) {
        values.updateAndGet { list -> list.filterNot { it.first == key } + (key to v) }
    }

    /** state-поля; пер-call exception-safe (throwing getter → null). */
    fun stateFields(): List<Pair<String, Any?>> = values.get().map { (key, getter) ->
        key to try { getter() } catch (_: Throwable) { null }
    }

}
