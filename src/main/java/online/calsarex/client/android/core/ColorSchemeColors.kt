/*
 * The colour-scheme colours that the Java icon branches of LoginKeyRebindDefinitions, the Golos
 * top-bar icons and the change-server card read, as packed Color values: Java cannot call
 * ColorScheme's own getters, whose JVM names are mangled.
 */
@file:JvmName("ColorSchemeColors")

package online.calsarex.client.android.core

import androidx.compose.material3.ColorScheme

val ColorScheme.errorColor: Long get() = error.value.toLong()

val ColorScheme.onTertiaryColor: Long get() = onTertiary.value.toLong()

val ColorScheme.tertiaryColor: Long get() = tertiary.value.toLong()

val ColorScheme.onPrimaryColor: Long get() = onPrimary.value.toLong()

val ColorScheme.backgroundColor: Long get() = background.value.toLong()

val ColorScheme.onBackgroundColor: Long get() = onBackground.value.toLong()
