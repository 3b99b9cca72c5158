/*
 * The material3 bottom sheet members that SupportDisconnectWarningBottomSheetKt calls by their
 * compiled names, forwarding to the real API.
 */
package online.calsarex.client.android.support.presentation.warning

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import online.calsarex.client.android.uikit.compose.compose
import online.calsarex.client.android.uikit.compose.composeValue
import vpn.demo.navigation.asLambda

@OptIn(ExperimentalMaterial3Api::class)
fun rememberModalBottomSheetState(confirmValueChange: Any?, composer: Composer, changed: Int, default: Int): SheetState =
    composer.composeValue { androidx.compose.material3.rememberModalBottomSheetState() }

/**
 * Passes on the dismiss request, sheet state, container color, drag handle and content; the rest
 * keep their defaults. The content, a ComposableLambdaImpl, goes on unchecked (see asLambda).
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
@OptIn(ExperimentalMaterial3Api::class)
fun ModalBottomSheet_YbuCTN8(
    onDismissRequest: Function0<*>, modifier: Any?, sheetState: SheetState, sheetMaxWidth: Float,
    sheetGesturesEnabled: Boolean, shape: Any?, containerColor: Long, contentColor: Long, scrimColor: Long,
    dragHandle: Function2<*, *, *>?, contentWindowInsets: Any?, properties: Any?, content: Function3<*, *, *, *>,
    composer: Composer, changed: Int, changed1: Int, default: Int,
) = composer.compose(changed) {
    ModalBottomSheet(
        onDismissRequest = onDismissRequest as () -> Unit,
        sheetState = sheetState,
        containerColor = Color(containerColor.toULong()),
        dragHandle = dragHandle as (@Composable () -> Unit)?,
        content = content.asLambda<@Composable ColumnScope.() -> Unit>(),
    )
}

/** The scheme's background as the packed value that the Java caller keeps in a long. */
fun getBackground(scheme: androidx.compose.material3.ColorScheme): Long = scheme.background.value.toLong()
