/*
 * Sends a GET request through the injected Ktor HttpClient to a URL given as a string. getConfig
 * fills a request builder with the parsed URL and the method. It then passes the builder and
 * client to an HttpStatement, whose fetchResponse receives the caller's second argument and
 * produces the returned result.
 */
package awg.feature.smartrouting.data;

import io.ktor.client.HttpClient;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.client.request.HttpRequestKt;
import io.ktor.client.statement.HttpStatement;
import io.ktor.http.HttpMethod;
import io.ktor.http.URLParserKt;
import io.ktor.util.AttributeKey;

import kotlin.coroutines.Continuation;

public final class SmartRoutingApi {
    public final HttpClient httpClient;

    public SmartRoutingApi(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public final Object getConfig(String str, Continuation networkVerifierRepository$verifyPhase2$2) {
        HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
        AttributeKey attributeKey = HttpRequestKt.getResponseAdapterAttributeKey();
        // Replaces the builder's URL parts with those parsed from str, so the request target comes
        // entirely from the caller's string.
        URLParserKt.takeFrom(httpRequestBuilder.getUrl(), str);
        httpRequestBuilder.setMethod(HttpMethod.Companion.getGet());
        // A new builder and helper are created on each call, so no request state is shared between
        // calls.
        return new HttpStatement(httpRequestBuilder, this.httpClient).fetchResponse(networkVerifierRepository$verifyPhase2$2);
    }
}
