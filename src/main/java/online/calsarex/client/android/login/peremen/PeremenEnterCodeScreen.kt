/*
 * The Peremen code screen's change-e-mail button, as the hand-driven Compose code calls it: a
 * text button placed by the caller's modifier.
 */
package online.calsarex.client.android.login.peremen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import one.golos.client.android.R
import online.calsarex.client.android.uikit.view.TransparentButton

@Composable
fun ChangeEmailButton(onChangeEmail: () -> Unit, modifier: Modifier) =
    TransparentButton(stringResource(R.string.enter_code_change_email_button_label), modifier, onClick = onChangeEmail)
