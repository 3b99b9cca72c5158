/*
 * Stand-in for the app's backend: the /client-api/v1/... endpoints its Api classes call, with
 * in-memory state (accounts keyed by public request id, e-mail and quick-login codes, devices bound
 * to a key, invites, reports). Every endpoint and reply shape is listed in the endpoints table the
 * app's Api classes follow; success is {data: ...}, failure the ApiError envelope with a 4xx code.
 */
package stubs.server

import java.security.SecureRandom
import java.time.Instant
import java.time.ZoneOffset
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class Account(val id: String, val email: String, val invitedBy: String?) {
    var status = "new"
    var paidUntil: Instant? = null
    var autoRenewal = false
    var inviteCode: String? = null
    val devices = ArrayDeque<String>()
}

class Backend(private val server: StubServer, private val keyLimit: Int) {
    private val random = SecureRandom()
    private val accounts = mutableMapOf<String, Account>()
    private val emailCodes = mutableMapOf<String, Triple<String, Instant, String?>>() // email -> code, expiry, invite
    private val quickLogins = mutableMapOf<String, Pair<Instant, String?>>() // code -> expiry, request id
    private val invites = mutableMapOf<String, String>() // invite code -> request id
    private val reports = mutableListOf<JsonObject>()
    private val configs = VpnConfigs(random)

    val countries: List<Pair<String, String>> by lazy {
        Json.parseToJsonElement(server.dataDir.resolve("countries.json").readText()).jsonArray.map {
            it.jsonObject["iso_country_code"]!!.jsonPrimitive.content to it.jsonObject["country_label"]!!.jsonPrimitive.content
        }
    }

    fun handle(call: Call) = synchronized(this) {
        when (call.path.removePrefix("/client-api/v1/").trimEnd('/')) {
            "request-email-verification" -> requestEmailVerification(call)
            "check-email-otp" -> checkEmailOtp(call)
            "create-quick-login" -> createQuickLogin(call)
            "check-quick-login" -> checkQuickLogin(call)
            "confirm-quick-login" -> confirmQuickLogin(call)
            "get-request" -> call.ok(buildJsonObject { put("request", loginResponse(boundAccount(call))) })
            "countries" -> call.ok(buildJsonObject {
                put("country_list", JsonArray(countries.map { (iso, label) -> country(iso, label) }))
            })
            "get-country" -> getCountry(call)
            "get-awg-config" -> getAwgConfig(call)
            "get-vless-config" -> getVlessConfig(call)
            "tunnel-probe" -> if (configs.isProbeToken(call.field("token"))) call.ok(JsonObject(emptyMap()))
                else throw ApiError(404, "ProbeNotFound", "Unknown tunnel probe token")
            "set-free-status" -> setFreeStatus(call)
            "invites/get-invite-link" -> getInviteLink(call)
            "app-report" -> appReport(call)
            "check-change-server" -> call.ok(buildJsonObject {
                put("is_available", runCatching { account(call) }.getOrNull()?.status !in setOf(null, "blocked", "deleted"))
            })
            "change-server" -> changeServer(call)
            "rebind-key" -> rebindKey(call)
            else -> throw ApiError(404, "NotFound", "No such endpoint: ${call.path}")
        }
    }

    private fun requestEmailVerification(call: Call) {
        val email = call.require("email").lowercase()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw ApiError(400, "InvalidEmail", "This e-mail address is not valid")
        val invite = call.field("invite_code")
        if (invite != null && invite !in invites) throw ApiError(400, "InvalidInviteCode", "This invite code is not valid")
        val code = (100000 + random.nextInt(900000)).toString()
        emailCodes[email] = Triple(code, Instant.now().plusSeconds(300), invite)
        server.log("e-mail code for $email: $code")
        call.ok(JsonObject(emptyMap()))
    }

    private fun checkEmailOtp(call: Call) {
        val email = call.require("email").lowercase()
        val (code, expiry, invite) = emailCodes[email] ?: throw ApiError(400, "InvalidCode", "The code is not valid")
        if (Instant.now().isAfter(expiry)) throw ApiError(400, "CodeExpired", "The code has expired, ask for a new one")
        if (call.require("code") != code) throw ApiError(400, "InvalidCode", "The code is not valid")
        emailCodes.remove(email)
        var account = accounts.values.firstOrNull { it.email == email }
        val brandNew = account == null
        if (account == null) {
            account = Account(UUID.randomUUID().toString(), email, invite?.let { invites[it] })
            accounts[account.id] = account
            server.log("account ${account.id} created for $email" + (account.invitedBy?.let { ", invited by $it" } ?: ""))
        }
        // A device over the key limit is bound later through rebind-key, after get-request refuses it.
        call.deviceId?.let { if (it !in account.devices && account.devices.size < keyLimit) account.devices += it }
        call.ok(buildJsonObject { put("request", loginResponse(account, brandNew)) })
    }

    private fun createQuickLogin(call: Call) {
        var code: String
        do code = (100000 + random.nextInt(900000)).toString() while (code in quickLogins)
        val expiresAt = Instant.now().plusSeconds(QUICK_LOGIN_SECONDS)
        quickLogins[code] = expiresAt to null
        server.log("quick-login code: $code")
        call.ok(buildJsonObject {
            put("quick_login", buildJsonObject {
                put("code", code)
                put("expires_at", expiresAt.atOffset(ZoneOffset.UTC).toString())
            })
        })
    }

    private fun checkQuickLogin(call: Call) {
        val code = call.require("code")
        val (expiry, requestId) = quickLogins[code] ?: throw ApiError(404, "QuickLoginNotFound", "Unknown quick-login code")
        if (Instant.now().isAfter(expiry)) throw ApiError(404, "QuickLoginExpired", "The quick-login code has expired")
        val account = requestId?.let { accounts[it] }
        if (account != null) quickLogins.remove(code)
        call.ok(buildJsonObject { put("request", account?.let { loginResponse(it) } ?: JsonNull) })
    }

    /** What the quick-login web page does: a signed-in user confirms the code a TV shows. */
    private fun confirmQuickLogin(call: Call) {
        val code = call.require("code")
        val account = account(call)
        val (expiry, _) = quickLogins[code] ?: throw ApiError(404, "QuickLoginNotFound", "Unknown quick-login code")
        if (Instant.now().isAfter(expiry)) throw ApiError(404, "QuickLoginExpired", "The quick-login code has expired")
        quickLogins[code] = expiry to account.id
        server.log("quick-login code $code confirmed for ${account.id}")
        call.ok(JsonObject(emptyMap()))
    }

    /** The country this device's tunnel exits in, else the region of its language, else unknown. */
    private fun getCountry(call: Call) {
        val iso = configs.lastCountry(call.deviceId)
            ?: call.header("Accept-Language")?.let { Regex("^[a-zA-Z]{2,3}[-_]([a-zA-Z]{2})").find(it)?.groupValues?.get(1)?.uppercase() }
        val label = countries.firstOrNull { it.first == iso }?.second
        call.ok(country(iso ?: "ZZ", label ?: iso ?: "Unknown"))
    }

    private fun getAwgConfig(call: Call) {
        val (owner, iso) = configTarget(call)
        val text = configs.awgConfig(owner, call.deviceId, iso, countries.indexOfFirst { it.first == iso }, call.localAddress)
        val probe = server.baseUrl + "/client-api/v1/tunnel-probe?token=" + configs.newProbeToken()
        server.log("awg config for $owner in $iso")
        call.send(200, "text/plain", text, mapOf("X-Tunnel-Probe-Url" to probe))
    }

    /** VLESS errors use {error: {code, localizedMessage}}; 404 means the subscription has expired. */
    private fun getVlessConfig(call: Call) {
        try {
            val (owner, iso) = configTarget(call)
            server.log("vless config for $owner in $iso")
            call.ok(buildJsonObject {
                put("xray_config", configs.xrayConfig(owner, call.deviceId, iso, countries.indexOfFirst { it.first == iso }, call.localAddress))
            })
        } catch (e: ApiError) {
            val blocked = e.reason == "RequestBlocked"
            call.send(if (blocked) 404 else if (e.status == 404) 400 else e.status, "application/json", buildJsonObject {
                put("data", JsonNull)
                put("error", buildJsonObject {
                    put("code", if (blocked) "SubscriptionExpired" else e.reason)
                    put("localizedMessage", e.message)
                })
            }.toString())
        }
    }

    /** Who a config is for (a request id, or the device when anonymous) and its country. */
    private fun configTarget(call: Call): Pair<String, String> {
        val iso = call.field("iso_country_code")?.uppercase() ?: countries.first().first
        if (countries.none { it.first == iso }) throw ApiError(400, "CountryNotFound", "No servers in $iso")
        if (call.field("public_request_id") == null) return ("device:" + (call.deviceId ?: "anonymous")) to iso
        val account = boundAccount(call)
        if (account.status == "blocked") throw ApiError(403, "RequestBlocked", "This key is blocked")
        return account.id to iso
    }

    private fun setFreeStatus(call: Call) {
        val account = account(call)
        if (account.status == "paid") throw ApiError(400, "RequestPaid", "This key is paid and cannot be switched to free")
        account.status = "free"
        server.log("account ${account.id} set free")
        call.ok(buildJsonObject { put("request", loginResponse(account)) })
    }

    private fun getInviteLink(call: Call) {
        val id = call.require("amneziawg_public_key")
        val account = accounts[id] ?: throw ApiError(404, "RequestNotFound", "Unknown key")
        val code = account.inviteCode ?: randomCode().also { account.inviteCode = it; invites[it] = id }
        call.ok(buildJsonObject {
            put("invite_code", code)
            put("invite_link", server.baseUrl + "/invite/" + code)
        })
    }

    private fun appReport(call: Call) {
        val id = UUID.randomUUID().toString()
        reports += buildJsonObject {
            put("app_report_id", id)
            put("device_id", call.deviceId)
            put("time", Instant.now().toString())
            put("message", call.require("message"))
        }
        server.log("app report $id from ${call.deviceId}: ${call.field("message")}")
        call.ok(buildJsonObject { put("app_report_id", id) })
    }

    private fun changeServer(call: Call) {
        val account = account(call)
        val iso = call.field("iso_country_code")?.uppercase() ?: countries.first().first
        val moved = account.status !in setOf("blocked", "deleted") && countries.any { it.first == iso }
        if (moved) configs.rotateServer(account.id, call.deviceId, iso)
        server.log("change server for ${account.id} in $iso (key_type ${call.field("key_type")}): $moved")
        call.ok(buildJsonObject { put("is_success", moved) })
    }

    /** Binds the calling device to the key, dropping the device used longest ago when full. */
    private fun rebindKey(call: Call) {
        val account = account(call)
        val device = call.deviceId ?: throw ApiError(400, "MissingDeviceId", "The X-Device-Id header is required")
        if (device !in account.devices) {
            if (account.devices.size >= keyLimit) server.log("device ${account.devices.removeFirst()} unbound from ${account.id}")
            account.devices += device
        }
        server.log("device $device bound to ${account.id}")
        call.ok(JsonObject(emptyMap()))
    }

    private fun account(call: Call): Account {
        val id = call.require("public_request_id")
        val account = accounts[id] ?: throw ApiError(404, "RequestNotFound", "Unknown key")
        if (account.status == "deleted") throw ApiError(410, "RequestDeleted", "This key has been deleted")
        return account
    }

    /** The account, with the calling device bound to it, or key_limit_exceeded when it cannot be. */
    private fun boundAccount(call: Call): Account {
        val account = account(call)
        val device = call.deviceId ?: return account
        if (device !in account.devices) {
            if (account.devices.size >= keyLimit) throw ApiError(403, "KeyLimitExceeded", "This key is already used on $keyLimit devices")
            account.devices += device
        }
        return account
    }

    private fun loginResponse(account: Account, brandNew: Boolean = false): JsonObject = buildJsonObject {
        put("public_request_id", account.id)
        put("simplified_status", account.status)
        put("paid_until", account.paidUntil?.toString())
        put("auto_renewal", account.autoRenewal)
        put("payment_link", server.baseUrl + "/pay?public_request_id=" + account.id)
        put("is_brand_new", brandNew)
        put("user", buildJsonObject { put("email", account.email) })
    }

    private fun country(iso: String, label: String): JsonElement = buildJsonObject {
        put("country_label", label)
        put("iso_country_code", iso)
    }

    private fun randomCode() = (1..8).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"[random.nextInt(32)] }.joinToString("")

    private companion object {
        const val QUICK_LOGIN_SECONDS = 60L
    }
}
