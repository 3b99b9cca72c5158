/*
 * Fetches the client's country from the service with a GET request to a fixed path under the
 * current base URL, suspending until the response arrives.
 */
package vpn.feature.demo.data;

import awg.network.Endpoint;

import io.ktor.client.HttpClient;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.client.statement.HttpStatement;
import io.ktor.http.HttpMethod;
import io.ktor.http.URLParserKt;

import kotlin.coroutines.Continuation;

public final class Api {
    public final Endpoint endpoint;
    public final HttpClient client;

    public Api(Endpoint endpoint, HttpClient client) {
        this.endpoint = endpoint;
        this.client = client;
    }

    public final Object getGeoIp(Continuation continuation) {
        // The base URL is read on every call, so a changed base URL applies to the next request
        // without rebuilding Api.
        String url = endpoint.baseUrlRepository.getBaseUrl() + "/client-api/v1/get-country";
        HttpRequestBuilder builder = new HttpRequestBuilder();
        URLParserKt.takeFrom(builder.getUrl(), url);
        builder.setMethod(HttpMethod.Companion.getGet());
        // The built request runs on the client; execute suspends on the given continuation.
        return new HttpStatement(builder, client).execute(continuation);
    }
}
