/*
 * Stateless singleton SingleActivityAction; being a data object gives it type-based equality and
 * readable toString.
 */
package online.calsarex.client.android

internal data object Foreground : SingleActivityAction
