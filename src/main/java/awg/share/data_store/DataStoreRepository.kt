/*
 * The app's settings and login data in one preferences DataStore: each value under its own key.
 * Writes go through the edit blocks DataStoreRepositorySaveDeviceId2 (strings),
 * DataStoreRepositorySaveGuestFreeMillis2 (longs) and DataStoreRepositorySetGuestMode2 (flags).
 */
package awg.share.data_store

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import awg.share.data_store.models.LoginInfo
import awg.share.data_store.models.PeerAddress
import awg.share.data_store.models.ProtocolMode
import awg.share.data_store.models.SelectedServer
import java.net.Inet4Address
import java.net.InetAddress
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

/**
 * Every accessor works on one or more keys of this DataStore. The suspend getters take the current
 * snapshot once with first(), while selectedServerFlow and the observe methods emit again whenever
 * the store changes.
 */
class DataStoreRepository(val dataStore: DataStore<Preferences>) {
    /**
     * The strings are the stored key names. Renaming one leaves the value saved under the old name
     * unreachable.
     */
    val deviceIdKey = stringPreferencesKey("device_id")
    val hwidKey = stringPreferencesKey("hwid")
    val routingDomainsKey = stringSetPreferencesKey("routing_domains")
    val routingIpAddressesKey = stringSetPreferencesKey("routing_ip_addresses")
    val countryListKey = stringPreferencesKey("country_list")
    val lastConnectionErrorKey = stringPreferencesKey("last_connection_error")
    val magicConfigKey = stringPreferencesKey("magic_config")
    val requestIdKey = stringPreferencesKey("request_id")
    val countryCodeKey = stringPreferencesKey("country_code")
    val staticAuthConfigKey = stringPreferencesKey("static_auth_config")
    val staticConfigCacheKey = stringPreferencesKey("static_config_cache")
    val loginDataKey = stringPreferencesKey("login_data")
    val vpnProtocolModeKey = stringPreferencesKey("vpn_protocol_mode")
    val clientIpKey = stringPreferencesKey("client_ip")
    val serverIpKey = stringPreferencesKey("server_ip")
    val smartRoutingPrefixesKey = stringSetPreferencesKey("smart_routing_prefixes")
    val productConfigSnapshotKey = stringPreferencesKey("product_config_snapshot")
    val productConfigSchemaVersionKey = intPreferencesKey("product_config_schema_version")
    val selectedProxyTypeKey = intPreferencesKey("selected_proxy_type")

    val guestFreeMillisKey = longPreferencesKey("guest_free_millis")
    val guestFreeMillisUpdatedAtKey = longPreferencesKey("guest_free_millis_updated_at")
    val expirationAtMillisKey = longPreferencesKey("expiration_at_millis")
    val guestFreeEpochDayKey = longPreferencesKey("guest_free_epoch_day")
    val lastCountrySyncTimeKey = longPreferencesKey("last_country_sync_time")
    val whitelistPopupShownTimeKey = longPreferencesKey("whitelist_popup_shown_time")

    val guestModeKey = booleanPreferencesKey("guest_mode")
    val isAppReviewPendingKey = booleanPreferencesKey("is_app_review_pending")
    val isDailyLimitBannerShownKey = booleanPreferencesKey("is_daily_limit_banner_shown")
    val isKeyRebindPendingKey = booleanPreferencesKey("is_key_rebind_pending")
    val isSelectiveRoutingEnabledKey = booleanPreferencesKey("is_selective_routing_enabled")
    val isSmartRoutingEnabledKey = booleanPreferencesKey("is_smart_routing_enabled")
    val isNotFirstStartKey = booleanPreferencesKey("is_not_first_start")
    val userAcceptPoliciesKey = booleanPreferencesKey("user_accept_policies")

    /**
     * Returns null when the key was never written or has been removed, so each caller supplies its
     * own default.
     */
    private suspend fun <T> read(key: Preferences.Key<T>): T? = dataStore.data.first()[key]

    /**
     * All given keys are removed in one edit, so they disappear together.
     */
    private suspend fun remove(vararg keys: Preferences.Key<*>) {
        dataStore.edit { preferences -> keys.forEach { preferences.remove(it) } }
    }

    /**
     * The edit block gets the id, this repository and the value. The id is the only thing that
     * separates callers such as saveDeviceId (0) and saveCountryList (3), so each id must stay
     * bound to a single caller.
     */
    private suspend fun saveString(classId: Int, value: String) {
        dataStore.edit { DataStoreRepositorySaveDeviceId2(classId, this, value)(it) }
    }

    /**
     * Long writes follow the same pattern with their own numbering: saveGuestFreeMillis passes 0
     * and setWhitelistPopupShownTime passes 4.
     */
    private suspend fun saveLong(classId: Int, value: Long) {
        dataStore.edit { DataStoreRepositorySaveGuestFreeMillis2(classId, this, value)(it) }
    }

    /**
     * Flags have their own numbering too: setGuestMode passes 0 and setSmartRoutingEnabled passes
     * 5. The same number therefore means different writes in the three helpers.
     */
    private suspend fun setFlag(classId: Int, value: Boolean) {
        dataStore.edit { DataStoreRepositorySetGuestMode2(classId, this, value)(it) }
    }

    // Strings
    suspend fun getDeviceId(): String =
        read(deviceIdKey) ?: UUID.randomUUID().toString().also { saveDeviceId(it) }

    suspend fun saveDeviceId(id: String) = saveString(0, id)

    suspend fun removeRoutingDomain(domain: String) = saveString(1, domain)

    suspend fun removeRoutingIpAddress(address: String) = saveString(2, address)

    /**
     * An absent list reads as an empty string, never null.
     */
    suspend fun getCountryList(): String = read(countryListKey).orEmpty()

    suspend fun saveCountryList(list: String) = saveString(3, list)

    suspend fun saveLastConnectionError(error: String) = saveString(4, error)

    suspend fun clearLastConnectionError() = remove(lastConnectionErrorKey)

    suspend fun getMagicConfigRaw(): String? = read(magicConfigKey)

    suspend fun saveMagicConfigRaw(raw: String?) = saveString(5, raw.orEmpty())

    /** The magic key's request id, else the key of the stored login (an e-mail login keeps it there). */
    suspend fun getRequestId(): String? = read(requestIdKey) ?: getLoginData()?.publicRequestId

    suspend fun saveRequestId(requestId: String) = saveString(6, requestId)

    suspend fun getSavedCountryCode(): String? = read(countryCodeKey)

    suspend fun saveSelectedCountryCode(code: String) = saveString(7, code)

    /** The selected server, by its country code; null while none is chosen. */
    val selectedServerFlow: Flow<SelectedServer?> = dataStore.data.map { it[countryCodeKey]?.let(::SelectedServer) }

    suspend fun getStaticAuthConfig(): String? = read(staticAuthConfigKey)

    suspend fun saveStaticAuthConfig(config: String) = saveString(8, config)

    suspend fun clearStaticAuthConfig() = remove(staticAuthConfigKey)

    suspend fun getStaticConfigCache(): String? = read(staticConfigCacheKey)

    suspend fun saveStaticConfigCache(config: String) = saveString(9, config)

    suspend fun getProductConfigSnapshot(): String? = read(productConfigSnapshotKey)

    suspend fun getProductConfigSchemaVersion(): Int? = read(productConfigSchemaVersionKey)

    /** Writes the snapshot and its schema version in one edit. */
    suspend fun saveProductConfigSnapshot(snapshot: String, schemaVersion: Int) {
        // Both keys are written in one edit, so a reader never sees the new snapshot paired with
        // the previous schema version.
        dataStore.edit {
            it[productConfigSnapshotKey] = snapshot
            it[productConfigSchemaVersionKey] = schemaVersion
        }
    }

    suspend fun getHwidValue(): String? = read(hwidKey)

    suspend fun saveHwidValue(hwid: String) {
        dataStore.edit { it[hwidKey] = hwid }
    }

    /** The analytics user id: the account's public request id, else the stored request id. */
    suspend fun getUserId(): String? = getLoginData()?.publicRequestId ?: getRequestId()

    /**
     * Decodes with the default Json, which rejects keys that LoginInfo does not declare. The
     * stored text must therefore match LoginInfo's fields, which it does when saveLoginData wrote
     * it.
     */
    suspend fun getLoginData(): LoginInfo? =
        read(loginDataKey)?.let { Json.decodeFromString(LoginInfo.serializer(), it) }

    suspend fun saveLoginData(loginInfo: LoginInfo) {
        dataStore.edit { it[loginDataKey] = Json.encodeToString(LoginInfo.serializer(), loginInfo) }
    }

    /**
     * Guest mode survives this call; clearAuthData below also removes guestModeKey.
     */
    suspend fun clearRequestAuthData() = remove(requestIdKey, magicConfigKey, loginDataKey)

    suspend fun clearAuthData() = remove(requestIdKey, magicConfigKey, loginDataKey, guestModeKey)

    /**
     * Returns null only when both addresses are absent. With just one address stored, the other is
     * null inside the PeerAddress.
     */
    suspend fun getPeerAddress(): PeerAddress? {
        val preferences = dataStore.data.first()
        val clientIp = preferences[clientIpKey]
        val serverIp = preferences[serverIpKey]
        return if (clientIp == null && serverIp == null) null else PeerAddress(clientIp, serverIp)
    }

    suspend fun savePeerAddress(peerAddress: PeerAddress) {
        dataStore.edit { preferences ->
            peerAddress.clientIP?.let { preferences[clientIpKey] = it } ?: preferences.remove(clientIpKey)
            peerAddress.serverIP?.let { preferences[serverIpKey] = it } ?: preferences.remove(serverIpKey)
        }
    }

    // Selected VPN segment and protocol
    suspend fun getSelectedProxyTypeIndex(): Int = read(selectedProxyTypeKey) ?: 0

    suspend fun saveSelectedProxyType(index: Int) {
        dataStore.edit { it[selectedProxyTypeKey] = index }
    }

    /**
     * An absent value, or a name that matches no ProtocolMode entry, reads as AUTO, so a stored
     * name that no longer exists does not throw.
     */
    fun observeVpnProtocolMode(): Flow<ProtocolMode> =
        dataStore.data.map { preferences ->
            preferences[vpnProtocolModeKey]?.let { name -> ProtocolMode.entries.firstOrNull { it.name == name } }
                ?: ProtocolMode.AUTO
        }

    suspend fun saveVpnProtocolMode(mode: ProtocolMode) {
        dataStore.edit { it[vpnProtocolModeKey] = mode.name }
    }

    // Routing
    /** Whether selective routing is on. */
    fun observeRoutingMode(): Flow<Boolean> = dataStore.data.map { it[isSelectiveRoutingEnabledKey] ?: false }

    /** The routes of selective mode: the stored addresses plus the IPv4 addresses the stored domains resolve to. */
    fun observeSelectiveRoutes(): Flow<Set<String>> = dataStore.data.map { prefs ->
        (prefs[routingIpAddressesKey] ?: emptySet()) to (prefs[routingDomainsKey] ?: emptySet())
    }.distinctUntilChanged().map { (addresses, domains) ->
        addresses + domains.flatMap { domain ->
            runCatching { InetAddress.getAllByName(domain) }.getOrDefault(emptyArray<InetAddress>())
                .filterIsInstance<Inet4Address>().mapNotNull { it.hostAddress }
        }
    }

    /**
     * An absent set reads as empty.
     */
    suspend fun getRoutingIpAddresses(): Set<String> = read(routingIpAddressesKey) ?: emptySet()

    suspend fun getRoutingDomains(): Set<String> = read(routingDomainsKey) ?: emptySet()

    /**
     * The read and the write happen inside one edit, so two concurrent adds cannot overwrite each
     * other. Adding a domain that is already present leaves the set as it was.
     */
    suspend fun addRoutingDomain(domain: String) {
        dataStore.edit { it[routingDomainsKey] = (it[routingDomainsKey] ?: emptySet()) + domain }
    }

    suspend fun addRoutingIpAddress(address: String) {
        dataStore.edit { it[routingIpAddressesKey] = (it[routingIpAddressesKey] ?: emptySet()) + address }
    }

    suspend fun isSelectiveRoutingEnabled(): Boolean = read(isSelectiveRoutingEnabledKey) ?: false

    suspend fun setSelectiveRoutingEnabled(enabled: Boolean) = setFlag(4, enabled)

    suspend fun isSmartRoutingEnabled(): Boolean = read(isSmartRoutingEnabledKey) ?: false

    suspend fun setSmartRoutingEnabled(enabled: Boolean) = setFlag(5, enabled)

    /**
     * Prefixes are stored as a set, so their order is not guaranteed and duplicates are dropped:
     * saving ["a", "b", "a"] reads back two prefixes.
     */
    suspend fun getSmartRoutingPrefixes(): List<String> = read(smartRoutingPrefixesKey)?.toList().orEmpty()

    suspend fun saveSmartRoutingPrefixes(prefixes: List<String>) {
        dataStore.edit { it[smartRoutingPrefixesKey] = prefixes.toSet() }
    }

    // Longs
    suspend fun getGuestFreeMillis(): Long = read(guestFreeMillisKey) ?: 0L

    /**
     * Reads as 0 when the time was never written.
     */
    suspend fun getGuestFreeMillisUpdatedAt(): Long = read(guestFreeMillisUpdatedAtKey) ?: 0L

    suspend fun saveGuestFreeMillis(millis: Long) = saveLong(0, millis)

    /**
     * Unlike the other long getters, this returns null rather than 0 when no expiry is stored, so
     * callers can tell the absent case apart.
     */
    suspend fun getExpirationMillis(): Long? = read(expirationAtMillisKey)

    suspend fun saveExpirationMillis(millis: Long) = saveLong(1, millis)

    suspend fun clearExpirationMillis() = remove(expirationAtMillisKey)

    suspend fun getGuestFreeEpochDay(): Long = read(guestFreeEpochDayKey) ?: 0L

    suspend fun saveGuestFreeEpochDay(epochDay: Long) = saveLong(2, epochDay)

    suspend fun saveLastCountrySyncTime(millis: Long) = saveLong(3, millis)

    suspend fun getWhitelistPopupShownTime(): Long = read(whitelistPopupShownTimeKey) ?: 0L

    suspend fun setWhitelistPopupShownTime(millis: Long) = saveLong(4, millis)

    // Flags
    suspend fun isGuestMode(): Boolean = read(guestModeKey) ?: false

    suspend fun setGuestMode(isGuest: Boolean) = setFlag(0, isGuest)

    suspend fun setAppReviewPending(pending: Boolean) = setFlag(1, pending)

    suspend fun isDailyLimitBannerShown(): Boolean = read(isDailyLimitBannerShownKey) ?: false

    suspend fun setDailyLimitBannerShown(shown: Boolean) = setFlag(2, shown)

    suspend fun isKeyRebindPending(): Boolean = read(isKeyRebindPendingKey) ?: false

    suspend fun setKeyRebindPending(pending: Boolean) = setFlag(3, pending)

    suspend fun isNotFirstStart(): Boolean = read(isNotFirstStartKey) ?: false

    /** Marks the first start as done. */
    suspend fun toggleFirstStartFlag() {
        // Always writes true; calling it again leaves the flag true.
        dataStore.edit { it[isNotFirstStartKey] = true }
    }

    suspend fun isUserAcceptPolicies(): Boolean = read(userAcceptPoliciesKey) ?: false

    suspend fun setUserAcceptPolicies() {
        // This method only ever writes true. isUserAcceptPolicies reads false only while the key
        // is absent.
        dataStore.edit { it[userAcceptPoliciesKey] = true }
    }
}
