/*
 * Calls VlessKeyUseCase from the Koin graph after putting a segment list into remote config. First
 * it runs against the local test backend, where the use case downloads an Xray config. Then it
 * runs against a FixedReplyServer whose reply is swapped between calls, to map HTTP statuses and
 * bodies onto VlessKeyResult variants.
 */
package online.calsarex.client.android.vlesskey.domain

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import awg.network.FixedReplyServer
import kotlinx.coroutines.runBlocking
import online.calsarex.client.android.TestBackend
import online.calsarex.client.android.setRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform.getKoin
import org.robolectric.RobolectricTestRunner

/** One VLESS segment with the stand-in's paths, as vpn_connections_android gives it. */
const val VLESS_SEGMENTS = """[{"title":"Standard","relative_path":"client-api/v1/get-awg-config?key_type=awg",""" +
    """"relative_path_vless":"client-api/v1/get-vless-config?key_type=vless",""" +
    """"anonymous_relative_path_vless":"client-api/v1/get-vless-config?key_type=vless_free","type_key":"standard"}]"""

@RunWith(RobolectricTestRunner::class)
class VlessKeyUseCaseTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun downloadsTheXrayConfigOfTheSelectedSegment() = runBlocking {
        setRemoteConfig(context, mapOf("vpn_connections_android" to VLESS_SEGMENTS))

        val result = getKoin().get<VlessKeyUseCase>().execute()

        // The result's toString is the assertion message, so a wrong variant shows what came back.
        assertTrue(result.toString(), result is VlessKeyResult.Success)
        assertTrue((result as VlessKeyResult.Success).config.configJson.contains("\"vless\""))
        // The backend's log line shows the request reached its VLESS config endpoint for a device.
        assertTrue(TestBackend.server.logLines().any { it.startsWith("vless config for device:") })
    }

    @Test
    fun notFoundMeansExpiredAndOtherErrorsCarryTheirCode() = runBlocking {
        val fixed = FixedReplyServer()
        // api_base_url sends the use case's requests to the fixed server, so each call below gets
        // the reply assigned last.
        setRemoteConfig(context, mapOf("vpn_connections_android" to VLESS_SEGMENTS, "api_base_url" to fixed.url))
        val useCase = getKoin().get<VlessKeyUseCase>()

        // A 404 gives SubscriptionExpired. A 403 gives InvalidRequest with the body's error code
        // and localizedMessage. A 200 whose data lacks xray_config gives a Failure naming the
        // missing field.
        fixed.reply = 404 to """{"data": null, "error": {"code": "SubscriptionExpired", "localizedMessage": "Expired"}}"""
        assertEquals(VlessKeyResult.SubscriptionExpired, useCase.execute())
        fixed.reply = 403 to """{"data": null, "error": {"code": "KeyLimitExceeded", "localizedMessage": "Too many"}}"""
        assertEquals(VlessKeyResult.InvalidRequest("KeyLimitExceeded", "Too many"), useCase.execute())
        fixed.reply = 200 to """{"data": {}}"""
        assertEquals(VlessKeyResult.Failure("missing xray_config"), useCase.execute())
        fixed.stop()
    }
}
