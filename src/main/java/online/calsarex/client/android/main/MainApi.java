/*
 * Builds and sends the GET requests for account info, the country list and a VPN config through
 * one Ktor HttpClient. Each method reads the base URL from endpoint.baseUrlRepository at call
 * time, so a changed base URL applies from the next request on. Each method fills a fresh
 * HttpRequestBuilder and hands it, with the client, to HttpStatement.fetchResponse. It returns whatever
 * that call returns for the passed continuation object.
 */
package online.calsarex.client.android.main;

import awg.network.Endpoint;

import io.ktor.client.HttpClient;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.client.request.HttpRequestKt;
import io.ktor.client.statement.HttpStatement;
import io.ktor.http.HttpMethod;
import io.ktor.http.URLBuilder;
import io.ktor.http.URLBuilderKt;
import io.ktor.http.URLParserKt;
import io.ktor.util.AttributeKey;

import java.util.Map;
import java.util.Set;

import kotlin.coroutines.Continuation;

public final class MainApi {
    public final Endpoint endpoint;
    public final HttpClient httpClient;

    public MainApi(Endpoint endpoint, HttpClient httpClient) {
        this.endpoint = endpoint;
        this.httpClient = httpClient;
    }

    public final Object getAccountInfo(String str, Continuation accountRepository$getAccountResult$1) {
        String baseUrl = this.endpoint.baseUrlRepository.getBaseUrl();
        HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
        AttributeKey attributeKey = HttpRequestKt.getResponseAdapterAttributeKey();
        // Joins baseUrl and the fixed path and parses the result into the builder's URL.
        URLParserKt.takeFrom(httpRequestBuilder.getUrl(), baseUrl + "/client-api/v1/get-request");
        httpRequestBuilder.getUrl().getClass();
        // The caller's id is sent only as the public_request_id query parameter.
        httpRequestBuilder.getUrl().getParameters().append("public_request_id", str);
        httpRequestBuilder.setMethod(HttpMethod.Companion.getGet());
        return new HttpStatement(httpRequestBuilder, this.httpClient).fetchResponse(accountRepository$getAccountResult$1);
    }

    public final Object getCountryList(Continuation countryServerDataSource$getCountryList$1) {
        String baseUrl = this.endpoint.baseUrlRepository.getBaseUrl();
        HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
        AttributeKey attributeKey = HttpRequestKt.getResponseAdapterAttributeKey();
        URLParserKt.takeFrom(httpRequestBuilder.getUrl(), baseUrl + "/client-api/v1/countries");
        httpRequestBuilder.setMethod(HttpMethod.Companion.getGet());
        return new HttpStatement(httpRequestBuilder, this.httpClient).fetchResponse(countryServerDataSource$getCountryList$1);
    }

    public final Object getVpnConfig(String str, Map map, Continuation configRepository$getVpnConfig$1) {
        String baseUrl = this.endpoint.baseUrlRepository.getBaseUrl();
        HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
        AttributeKey attributeKey = HttpRequestKt.getResponseAdapterAttributeKey();
        // Throws NullPointerException if getBaseUrl returned null, before any URL parsing.
        baseUrl.getClass();
        URLBuilder url = httpRequestBuilder.getUrl();
        URLParserKt.takeFrom(url, baseUrl);
        url.getClass();
        // Unlike the other two methods, the path comes from the caller: str is applied to the base
        // URL builder through URLBuilderKt.path.
        URLBuilderKt.path(url, str);
        // Every map entry becomes a query parameter, in the map's iteration order. Keys and values
        // are cast to String, so any other type throws ClassCastException. For example, {a=1, b=2}
        // yields ?a=1&b=2 after the path.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String str2 = (String) entry.getKey();
            String str3 = (String) entry.getValue();
            url.getParameters().append(str2, str3);
        }
        httpRequestBuilder.setMethod(HttpMethod.Companion.getGet());
        return new HttpStatement(httpRequestBuilder, this.httpClient).fetchResponse(configRepository$getVpnConfig$1);
    }
}
