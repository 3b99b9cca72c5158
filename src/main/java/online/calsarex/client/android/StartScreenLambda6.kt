@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

/*
 * Holds four composable hand-offs in one Function2 object, chosen by classId:
 * UpdateRequiredScreen, AdsBottomBar, TgChannelDialog and UpdateScreen. Every branch takes the
 * String, callback and Modifier stored in value1, value2 and value3. Each calls its target with
 * the composer from p1 and a fixed flags value, so p2 is never read.
 */
package online.calsarex.client.android

import androidx.compose.runtime.GapComposer
import online.calsarex.client.android.uikit.compose.Updater
import androidx.compose.ui.Modifier
import online.calsarex.client.android.uikit.compose.compose
import online.calsarex.client.android.main.vpneko.AdsBottomBar
import online.calsarex.client.android.uikit.view.HeaderKt
import online.calsarex.client.android.update.presentation.UpdateRequiredScreen
import online.calsarex.client.android.update.presentation.UpdateScreen

class StartScreenLambda6(
    // Не используется: вариант задаёт classId
    ignored: Int,
    val classId: Int,
    val value3: Modifier,
    val value1: String,
    val value2: Function0<Unit>
) : Function2<Any?, Any?, Unit> {

    /**
     * Reorders its arguments into the primary layout (ignored, classId, modifier, text, callback)
     * and fixes classId at 2, so it always builds the TgChannelDialog variant.
     */
    constructor(
        value1: String,
        value3: Modifier,
        value2: Function0<Unit>,
        ignored: Int
    ) : this(ignored, 2, value3, value1, value2)

    /**
     * Any classId other than 0, 1 or 2 falls to the else branch and draws UpdateScreen.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as GapComposer
        return when (classId) {
            0 -> {
                val message = value1
                val onOpenStore = value2
                val modifier = value3
                updateRequiredScreen(
                    message,
                    onOpenStore,
                    modifier,
                    composer
                )
            }

            1 -> {
                val formattedTime = value1
                val onAction = value2
                val modifier = value3
                adsBottomBar(
                    formattedTime,
                    onAction,
                    modifier,
                    composer
                )
            }

            2 -> {
                val channelLink = value1
                val onOpenTg = value2
                val modifier = value3
                tgChannelDialog(
                    channelLink,
                    onOpenTg,
                    modifier,
                    composer
                )
            }

            else -> {
                val message = value1
                val onDismiss = value2
                val modifier = value3
                updateScreen(
                    message,
                    onDismiss,
                    modifier,
                    composer
                )
            }
        }
    }

    private fun tgChannelDialog(
        channelLink: String,
        onOpenTg: Function0<Unit>,
        modifier: Modifier,
        composer: GapComposer
    ) {
        // Every target here takes flags and composer first, then modifier, text and callback,
        // which is the reverse of the order in which this class stores them.
        HeaderKt.TgChannelDialog(Updater.updateChangedFlags(49), composer, modifier, channelLink, onOpenTg)
    }

    private fun adsBottomBar(
        formattedTime: String,
        onAction: Function0<Unit>,
        modifier: Modifier,
        composer: GapComposer
    ) {
        composer.compose(Updater.updateChangedFlags(1)) { AdsBottomBar(modifier, formattedTime, onAction) }
    }

    private fun updateRequiredScreen(
        message: String,
        onOpenStore: Function0<Unit>,
        modifier: Modifier,
        composer: GapComposer
    ) {
        composer.compose(Updater.updateChangedFlags(1)) { UpdateRequiredScreen(modifier, message, onOpenStore) }
    }

    private fun updateScreen(
        message: String,
        onDismiss: Function0<Unit>,
        modifier: Modifier,
        composer: GapComposer
    ) {
        // updateChangedFlags(1) is used instead of any flags from the caller, matching the ads and
        // update-required branches.
        composer.compose(Updater.updateChangedFlags(1)) { UpdateScreen(modifier, message, onDismiss) }
    }
}
