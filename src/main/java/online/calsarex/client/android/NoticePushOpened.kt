package online.calsarex.client.android

/** Notification tap carrying the push id, its channel and an optional page URL. */
internal data class NoticePushOpened(
    val pushId: Int,
    val channel: String,
    val pageUrl: String?,
) : SingleActivityAction
