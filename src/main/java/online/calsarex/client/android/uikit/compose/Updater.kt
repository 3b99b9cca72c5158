/*
 * Runtime calls of the hand-driven Compose files, under the name they reach them through
 * (Updater.set_impl, Updater.updateChangedFlags, Updater.LaunchedEffect, ...), each forwarding to
 * the public runtime API.
 */
package online.calsarex.client.android.uikit.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope

/**
 * Updater turns the untyped function objects that callers hand in into the lambda types the
 * runtime expects, using unchecked casts.
 */
@Suppress("UNCHECKED_CAST", "FunctionName")
object Updater {
    /**
     * This goes through RuntimeInternals because Kotlin code outside the runtime cannot name the
     * internal function.
     */
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = RuntimeInternals.updateChangedFlags(flags)

    /**
     * Updater.set runs block on the current node only when the node is first inserted or when
     * value differs from the one remembered last time.
     */
    @JvmStatic
    fun <T, V> set_impl(composer: Composer, value: V, block: T.(V) -> Unit) =
        androidx.compose.runtime.Updater<T>(composer).set(value, block)

    /**
     * Unlike set_impl, this call is not keyed on any value.
     */
    @JvmStatic
    fun <T> reconcile_impl(composer: Composer, block: T.() -> Unit) =
        androidx.compose.runtime.Updater<T>(composer).reconcile(block)

    /**
     * The coroutine is cancelled and started again whenever key1 changes between compositions.
     */
    @JvmStatic
    fun LaunchedEffect(composer: Composer, key1: Any?, block: Function2<*, *, *>) =
        composer.compose(0) { androidx.compose.runtime.LaunchedEffect(key1, block as suspend CoroutineScope.() -> Unit) }

    /**
     * The effect runs after each composition that is applied successfully.
     */
    @JvmStatic
    fun SideEffect(effect: Function0<*>, composer: Composer) =
        composer.compose(0) { androidx.compose.runtime.SideEffect(effect as () -> Unit) }

    @JvmStatic
    fun DisposableEffect(key1: Any?, effect: Function1<*, *>, composer: Composer) =
        composer.compose(0) {
            // When key1 changes, the old effect's onDispose result runs before the effect runs
            // again.
            androidx.compose.runtime.DisposableEffect(key1, effect as DisposableEffectScope.() -> DisposableEffectResult)
        }

    /**
     * The array is spread into the library's vararg, so each provided value is in scope for
     * content.
     */
    @JvmStatic
    fun CompositionLocalProvider(values: Array<ProvidedValue<*>>, content: Function2<*, *, *>, composer: Composer, changed: Int) =
        composer.compose(changed) { androidx.compose.runtime.CompositionLocalProvider(*values, content = content as @Composable () -> Unit) }

    @JvmStatic
    fun createCompositionCoroutineScope(composer: Composer): CoroutineScope =
        RuntimeInternals.createCompositionCoroutineScope(composer)

    /**
     * No policy argument is passed, so the state uses the library's default policy.
     */
    @JvmStatic
    fun `mutableStateOf$default`(value: Any?): MutableState<Any?> = mutableStateOf(value)

    @JvmStatic
    fun derivedStateOf(calculation: Function0<*>): State<Any?> = androidx.compose.runtime.derivedStateOf(calculation as () -> Any?)

    /**
     * The State is remembered in this composer, and each call updates it to the latest value.
     */
    @JvmStatic
    fun rememberUpdatedState(value: Any?, composer: Composer): State<Any?> =
        composer.composeValue { androidx.compose.runtime.rememberUpdatedState(value) }
}

/** rememberComposableLambda(key, block, composer) of the hand-driven files: a tracked lambda. */
object Expect_jvmKt {
    /**
     * The tracked argument is always true.
     */
    @JvmStatic
    fun rememberComposableLambda(key: Int, block: Any, composer: Composer): androidx.compose.runtime.internal.ComposableLambda =
        composer.composeValue { androidx.compose.runtime.internal.rememberComposableLambda(key, true, block) }
}
