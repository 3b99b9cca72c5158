/*
 * Tests how NoticePushChannelsRepository turns the notifications_channels_config remote text into
 * push topic names for an audience. An inline RemoteConfigInterface serves the channels text for
 * that key and reports the service switch from enabled; every other key yields an empty string,
 * false or zero. Each call to repository() builds a fresh repository with a new parser and new
 * capabilities, so changes to channels or enabled between calls take effect.
 */
package awg.feature.notice.data

import awg.feature.notice.domain.NoticeUserTarget
import awg.share.product.config.AppConfig
import awg.share.product.config.BuildFlavor
import awg.share.product.config.KnownProducts
import awg.share.product.config.ProductId
import awg.share.product.config.ProductIdentity
import awg.share.product.config.ProductCapabilitiesImpl
import awg.share.remoteconfig.RemoteConfigInterface
import kotlinx.serialization.json.Json
import online.calsarex.client.android.core.productconfig.ActiveAppConfigProvider
import org.junit.Assert.assertEquals
import org.junit.Test

/** The notifications_channels_config text, read with NoticePushChannelsParser's Json, into topic names. */
class NoticePushChannelsRepositoryTest {
    private val product = KnownProducts.defaultConfig(KnownProducts.byFlavor())
    /**
     * Every expected topic is this suffix, an underscore and the channel name.
     */
    private val suffix = product.supportPaths.configSuffix
    private var enabled = true
    private var channels = ""
    /**
     * channels and enabled are vars so that a test can change what remote config returns between
     * repository() calls.
     */
    private val remote = object : RemoteConfigInterface {
        override fun getString(key: String) = if (key == "notifications_channels_config") channels else ""
        override fun getBoolean(key: String) = key == "is_service_notifications_enabled" && enabled
        override fun getLong(key: String) = 0L
    }
    private val provider = ActiveAppConfigProvider().apply { appConfig = AppConfig(product) }

    /**
     * flavor defaults to the active product's id; passing another id builds capabilities for a
     * flavor that differs from the config's product.
     */
    private fun repository(flavor: ProductId = (product.identity as ProductIdentity.Known).id) =
        NoticePushChannelsRepository(remote, NoticePushChannelsParser(Json), provider, ProductCapabilitiesImpl(remote, provider, BuildFlavor(flavor)))

    @Test
    fun topicsOfTheAudienceAndOfAllAreSuffixedSortedAndValid() {
        // Expected: the "all" entry merged with the entry matching the target case-insensitively,
        // names trimmed and lowercased, "sale 50" and "" dropped, "news" kept once, and the result
        // sorted. The unknown, null and channel-less targets and "junk" add nothing.
        channels = """[
            {"target": "all", "channels": ["News", " Promo.Deals ", "sale 50", ""]},
            {"target": "Premium", "channels": ["vip", "news"]},
            {"target": "free", "channels": ["cheap"]},
            {"target": "nobody", "channels": ["x"]},
            {"target": null, "channels": ["y"]},
            {"target": "trial"},
            "junk"]"""

        assertEquals(listOf("${suffix}_news", "${suffix}_promo.deals", "${suffix}_vip"), repository().desiredPushTopicNames(NoticeUserTarget.Premium).toList())
        // Trial has no entry of its own, so only the two valid "all" channels remain.
        assertEquals(listOf("${suffix}_news", "${suffix}_promo.deals"), repository().desiredPushTopicNames(NoticeUserTarget.Trial).toList())
    }

    @Test
    fun noTopicsWhenSwitchedOffOverriddenOrMalformed() {
        channels = """[{"target": "all", "channels": ["news"]}]"""
        // Any product id other than the config's own; with it no topics are expected.
        val other = ProductId.values().first { it != (product.identity as ProductIdentity.Known).id }
        assertEquals(emptySet<String>(), repository(other).desiredPushTopicNames(NoticeUserTarget.Free))
        enabled = false
        assertEquals(emptySet<String>(), repository().desiredPushTopicNames(NoticeUserTarget.Free))
        enabled = true
        // Malformed text is expected to give an empty set, not an exception.
        channels = "{not json"
        assertEquals(emptySet<String>(), repository().desiredPushTopicNames(NoticeUserTarget.Free))
    }
}
