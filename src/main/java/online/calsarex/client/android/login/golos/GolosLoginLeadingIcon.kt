/*
 * Leading icon of GolosLoginFieldLambda's text field: the error alert icon that
 * LoginKeyRebindDefinitions id 28 draws.
 */
package online.calsarex.client.android.login.golos

import androidx.compose.runtime.Composable
import online.calsarex.client.android.core.LoginKeyRebindDefinitions

@Suppress("UNCHECKED_CAST")
val leadingIconLambda = LoginKeyRebindDefinitions(28) as @Composable () -> Unit
