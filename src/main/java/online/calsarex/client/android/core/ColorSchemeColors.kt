/*
 * The colour-scheme colours that the Java icon branches of LoginKeyRebindDefinitions read, as packed
 * Color values: Java cannot call ColorScheme's own getters, whose JVM names are mangled.
 */
@file:JvmName("ColorSchemeColors")

package online.calsarex.client.android.core

import androidx.compose.material3.ColorScheme

val ColorScheme.errorColor: Long get() = error.value.toLong()

val ColorScheme.onTertiaryColor: Long get() = onTertiary.value.toLong()
