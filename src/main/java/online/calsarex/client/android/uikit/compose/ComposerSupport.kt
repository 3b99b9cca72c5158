/*
 * Composer extensions that the hand-driven Compose files call by the names the runtime keeps
 * private or declares with its arguments the other way round, and the helper that runs a
 * composable with a given composer.
 */
package online.calsarex.client.android.uikit.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.Modifier

/** end(false) closes a replace group, end(true) a node. */
fun Composer.end(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

/** The runtime's shouldExecute(parametersChanged, flags) with its two arguments as the callers pass them. */
fun Composer.shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(parametersChanged, flags)

/** The composition locals in scope, as the node setters take them. */
fun Composer.currentCompositionLocalScope(): CompositionLocalMap = currentCompositionLocalMap

/** Runs [content] with this composer and the given changed flags. */
@Suppress("UNCHECKED_CAST")
fun Composer.compose(changed: Int, content: @Composable () -> Unit) =
    (content as (Composer, Int) -> Unit)(this, changed)

/** Runs [content] with this composer and returns what it returns. */
@Suppress("UNCHECKED_CAST")
fun <T> Composer.composeValue(content: @Composable () -> T): T =
    (content as (Composer, Int) -> T)(this, 0)

/** Modifier.Companion as the hand-driven files name it (`Modifier$Companion`.`$$INSTANCE`). */
@Suppress("ObjectPropertyName")
val Modifier.Companion.`$$INSTANCE`: Modifier get() = this
