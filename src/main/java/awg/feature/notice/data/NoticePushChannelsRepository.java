/*
 * Works out which push topics the device should subscribe to. desiredPushTopicNames first checks
 * the product capabilities and reads configSuffix from the active product config. It then parses
 * the notifications_channels_config remote string into target and channel groups, and keeps the
 * groups meant for the given audience or for everyone. Each valid channel name becomes a
 * lowercase, suffixed topic name. The result is a sorted set without duplicates, and any disabled
 * or malformed step gives an empty set instead of an error.
 */
package awg.feature.notice.data;

import awg.feature.notice.domain.NoticeEventTarget;
import awg.feature.notice.domain.NoticeUserTarget;
import awg.share.product.config.ActiveProductConfigProvider;
import awg.share.product.config.ProductCapabilitiesImpl;
import awg.share.product.config.ProductConfig;
import awg.share.product.config.SupportPaths;
import awg.share.remoteconfig.RemoteConfigInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import online.calsarex.client.android.core.productconfig.ActiveAppConfigProvider;

public final class NoticePushChannelsRepository {
    public final RemoteConfigInterface remoteConfig;
    public final NoticePushChannelsParser noticePushChannelsParser;
    public final ActiveProductConfigProvider activeProductConfigProvider;
    public final ProductCapabilitiesImpl productCapabilities;

    public NoticePushChannelsRepository(RemoteConfigInterface remoteConfig,
                                 NoticePushChannelsParser noticePushChannelsParser,
                                 ActiveProductConfigProvider activeProductConfigProvider,
                                 ProductCapabilitiesImpl productCapabilities) {
        this.remoteConfig = remoteConfig;
        this.noticePushChannelsParser = noticePushChannelsParser;
        this.activeProductConfigProvider = activeProductConfigProvider;
        this.productCapabilities = productCapabilities;
    }

    /**
     * After trimming and lowercasing, a name may use only lowercase ASCII letters, digits,
     * underscore, dot, tilde, percent and hyphen, with at least one character. Spaces and
     * non-ASCII letters fail the match.
     */
    public static final Regex PUSH_TOPIC_NAME_REGEX = new Regex("[a-z0-9_.~%-]+");

    /**
     * Возвращает отсортированный набор имён push-топиков для аудитории audienceTarget.
     *
     * Берутся каналы из строк конфига с target == ALL и из строк, чей target совпал с аудиторией
     * (без учёта регистра). Если сервисные уведомления выключены, активен override продукта
     * или у продукта нет configSuffix, набор пустой.
     */
    public Set<String> desiredPushTopicNames(NoticeUserTarget audienceTarget) {
        ProductCapabilitiesImpl productCapabilities = this.productCapabilities;
        // Static raw mode turns topics off whatever the remote flag says; the flag is only read
        // when that mode is off.
        boolean serviceNotificationsEnabled = !productCapabilities.isStaticRawMode()
                && productCapabilities.remoteConfig.getBoolean("is_service_notifications_enabled");
        // An active product override also yields no topics, even when notifications are enabled.
        if (!serviceNotificationsEnabled || productCapabilities.isProductOverrideActive()) {
            return (Set) EmptySet.INSTANCE;
        }

        // The provider is cast to ActiveAppConfigProvider, so any other implementation throws
        // ClassCastException here.
        ProductConfig currentConfig = ((ActiveAppConfigProvider) activeProductConfigProvider).getProductConfig();
        String configSuffix = null;
        if (currentConfig != null) {
            SupportPaths supportPaths = currentConfig.supportPaths;
            if (supportPaths != null) {
                configSuffix = supportPaths.getConfigSuffix();
            }
        }
        // No topic name can be built without a suffix, so there is nothing to subscribe to.
        if (configSuffix == null) {
            return (Set) EmptySet.INSTANCE;
        }

        // Некорректный JSON или корень не-массив дают пустой список групп
        String channelsConfig = remoteConfig.getString("notifications_channels_config");
        JsonElement root;
        // Any Throwable from parsing leaves root null. That skips the loop and ends in an empty
        // TreeSet.
        try {
            root = noticePushChannelsParser.json.parseToJsonElement(channelsConfig);
        } catch (Throwable e) {
            root = null;
        }
        List groups = new ArrayList();
        if (root instanceof JsonArray) {
            // Each array item must be an object with a non-null primitive target that fromWire
            // recognizes. Items that fail any check are skipped silently.
            for (JsonElement item : (List<JsonElement>) (JsonArray) root) {
                if (!(item instanceof JsonObject)) {
                    continue;
                }
                JsonObject object = (JsonObject) item;
                JsonElement targetElement = (JsonElement) object.get("target");
                String targetName = null;
                if (targetElement instanceof JsonPrimitive && !(targetElement instanceof JsonNull)) {
                    // getContent returns the raw text, so fromWire receives a number or boolean
                    // target in its string form.
                    targetName = ((JsonPrimitive) targetElement).getContent();
                }
                if (targetName == null) {
                    continue;
                }
                NoticeEventTarget eventTarget = NoticeEventTarget.fromWire(targetName);
                if (eventTarget == null) {
                    continue;
                }
                JsonElement channelsElement = (JsonElement) object.get("channels");
                List channelNames = new ArrayList();
                // A missing or non-array channels field leaves the list empty, and the group is
                // then dropped.
                if (channelsElement instanceof JsonArray) {
                    for (JsonElement channel : (List<JsonElement>) (JsonArray) channelsElement) {
                        if (!(channel instanceof JsonPrimitive) || channel instanceof JsonNull) {
                            continue;
                        }
                        String channelName = ((JsonPrimitive) channel).getContent();
                        // Only blank names are dropped here. Trimming, lowercasing and the regex
                        // check happen later, so the stored names keep their original spelling.
                        if (channelName != null && !StringsKt.isBlank(channelName)) {
                            channelNames.add(channelName);
                        }
                    }
                }
                if (!channelNames.isEmpty()) {
                    groups.add(new NoticePushChannelGroup(eventTarget, channelNames));
                }
            }
        }

        Iterable iterable = (Iterable) groups;
        Collection matchingGroups = new ArrayList();
        for (Object element : iterable) {
            NoticePushChannelGroup group = (NoticePushChannelGroup) element;
            boolean shouldSubscribe = true;
            // All groups match every audience. Other groups match when their enum name equals the
            // audience's name, ignoring case.
            if (group.target != NoticeEventTarget.All) {
                shouldSubscribe = StringsKt.equals(group.target.name(), audienceTarget.name(), true);
            }
            if (shouldSubscribe) {
                matchingGroups.add(element);
            }
        }
        Collection channelNames = new ArrayList();
        Iterator groupIterator = ((List) matchingGroups).iterator();
        while (groupIterator.hasNext()) {
            // Names from all matching groups are appended in config order. Repeats are kept here
            // and removed by the TreeSet at the end.
            CollectionsKt.addAll(channelNames, (Iterable) ((NoticePushChannelGroup) groupIterator.next()).channelNames);
        }
        // Имена, не подходящие под PUSH_TOPIC_NAME_REGEX, отбрасываются
        Collection topicNames = new ArrayList();
        Iterator channelIterator = ((List) channelNames).iterator();
        while (channelIterator.hasNext()) {
            // Worked example: with suffix app and channel " Promo.Deals ", trimming and
            // lowercasing give promo.deals, which matches, so the topic is app_promo.deals. The
            // name "sale 50" fails because of its space. Locale.ROOT keeps the lowercasing the
            // same whatever the device language.
            String normalizedName = StringsKt.trim((String) channelIterator.next()).toString().toLowerCase(Locale.ROOT);
            String topicName = null;
            if (PUSH_TOPIC_NAME_REGEX.matches(normalizedName)) {
                topicName = configSuffix + "_" + normalizedName;
            }
            if (topicName != null) {
                topicNames.add(topicName);
            }
        }
        // TreeSet sorts the names in natural String order and drops duplicates, such as one
        // channel listed both under All and under the audience.
        TreeSet topicSet = new TreeSet();
        CollectionsKt.toCollection(topicNames, topicSet);
        return topicSet;
    }
}
