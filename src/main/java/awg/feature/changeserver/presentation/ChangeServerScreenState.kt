/*
 * State of the change-server screen: a change in progress, or a failed load.
 */
package awg.feature.changeserver.presentation

data class ChangeServerScreenState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
)
