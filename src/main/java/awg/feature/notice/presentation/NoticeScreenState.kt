/*
 * Immutable snapshot of the notice screen: URL, load generation, phase and measured content
 * height.
 */
package awg.feature.notice.presentation

import vpn.base.presentation.VpnnUiState

data class NoticeScreenState(
    val pageUrl: String,
    val loadGeneration: Int,
    val phase: NoticeLoadPhase,
    val contentHeightPx: Int,
) : VpnnUiState
