/*
 * JVM helpers that produce a random UUID string and labelled error fields for an exception.
 */
package online.calsarex.client.android.login

import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

import org.amnezia.awg.backend.BackendException

@OptIn(ExperimentalUuidApi::class)
fun generateId(): String = Uuid.random().toString()

/**
 * Any exception other than BackendException gets null reason and detail, and detail is also null
 * when format joins to an empty string.
 */
fun awgErrorFields(e: Exception): Array<Pair<String, String?>> {
    val be = e as? BackendException
    val reasonLabel = be?.reason
        ?.name?.lowercase()
    return arrayOf(
        "reason" to reasonLabel,
        "detail" to be?.format?.joinToString(" ")?.takeIf { it.isNotEmpty() },
        "err" to e.toString()
    )
}
