/*
 * What the start screen shows about app updates: a required update, an offered one, or nothing.
 */
package online.calsarex.client.android.update.domain

sealed class UpdateData {
    data class Required(val message: String, val link: String) : UpdateData()

    data class Available(val message: String, val link: String) : UpdateData()

    data object None : UpdateData()
}
