/*
 * The server the user picked, by its id (the stored country code).
 */
package awg.share.data_store.models

data class SelectedServer(val id: String)
