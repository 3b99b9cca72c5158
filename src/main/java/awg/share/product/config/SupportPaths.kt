/*
 * Builds fixed download URLs for four mobile JSON configs from a single suffix, with each file
 * mirrored on GitHub raw content, Google Cloud Storage and Yandex Cloud storage.
 */
package awg.share.product.config

data class SupportPaths(
    val configSuffix: String,
) {
    /**
     * Each builder puts the suffix as the path segment before mobile, so a suffix s gives
     * .../s/mobile/<fileName>.
     */
    private fun buildGithub(fileName: String) =
        "https://raw.githubusercontent.com/example-org/public/refs/heads/main/$configSuffix/mobile/$fileName"

    private fun buildGoogle(fileName: String) =
        "https://storage.googleapis.com/$configSuffix/mobile/$fileName"

    private fun buildYandex(fileName: String) =
        "https://storage.yandexcloud.net/example-bucket/$configSuffix/mobile/$fileName"



    /**
     * These are computed once when the object is built, after configSuffix is set; as body
     * properties they are left out of equals and hashCode.
     */
    val appConfigGithubUrl = buildGithub("app-config-android.json")
    val appConfigGoogleUrl = buildGoogle("app-config-android.json")
    val appConfigYandexUrl = buildYandex("app-config-android.json")

    val helpConfigGithubUrl = buildGithub("help-config.json")
    val helpConfigGoogleUrl = buildGoogle("help-config.json")
    val helpConfigYandexUrl = buildYandex("help-config.json")

    val smartRoutingConfigGithubUrl = buildGithub("smart-routing-config.json")
    val smartRoutingConfigGoogleUrl = buildGoogle("smart-routing-config.json")
    val smartRoutingConfigYandexUrl = buildYandex("smart-routing-config.json")

    /**
     * The file name includes a subfolder, so it resolves to mobile/notifications/events.json.
     */
    val eventsConfigGithubUrl = buildGithub("notifications/events.json")
    val eventsConfigGoogleUrl = buildGoogle("notifications/events.json")
    val eventsConfigYandexUrl = buildYandex("notifications/events.json")

}
