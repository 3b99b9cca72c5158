/*
 * Decodes the Base64 body of a shared login key into its text.
 */
package vpn.util

import android.util.Base64

fun decode(value: String): String = String(Base64.decode(value, Base64.DEFAULT), Charsets.UTF_8)
