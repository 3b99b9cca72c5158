/*
 * Builds and sends the GET requests for account info, the country list and a VPN config through
 * one Ktor HttpClient. Each method reads the base URL from endpoint.baseUrlRepository at call
 * time, so a changed base URL applies from the next request on. Each method fills a fresh
 * HttpRequestBuilder and hands it, with the client, to KeyPair.fetchResponse. It returns whatever
 * that call returns for the passed continuation object.
 */
package online.calsarex.client.android.main;

import androidx.core.os.BundleKt;

import awg.network.DIKt$$ExternalSyntheticOutline0;
import awg.network.Endpoint;

import io.ktor.client.HttpClient;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.client.request.HttpRequestKt;
import io.ktor.http.HttpMethod;
import io.ktor.http.URLBuilder;
import io.ktor.http.URLParserKt;
import io.ktor.util.AttributeKey;

import java.util.Map;
import java.util.Set;

import online.calsarex.client.android.main.data.AccountRepository$getAccountResult$1;
import online.calsarex.client.android.main.data.ConfigRepository$getVpnConfig$1;
import online.calsarex.client.android.main.data.CountryServerDataSource$getCountryList$1;

import org.amnezia.awg.crypto.KeyPair;

public final class MainApi {
    public final Endpoint endpoint;
    public final HttpClient httpClient;

    public MainApi(Endpoint endpoint, HttpClient httpClient) {
        this.endpoint = endpoint;
        this.httpClient = httpClient;
    }

    public final Object getAccountInfo(String str, AccountRepository$getAccountResult$1 accountRepository$getAccountResult$1) {
        String baseUrl = this.endpoint.baseUrlRepository.getBaseUrl();
        HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
        AttributeKey attributeKey = HttpRequestKt.ResponseAdapterAttributeKey;
        // Passes baseUrl and the fixed path to DIKt$$ExternalSyntheticOutline0.m and parses the
        // result into the builder's URL.
        URLParserKt.takeFrom(httpRequestBuilder.url, DIKt$$ExternalSyntheticOutline0.m(baseUrl, "/client-api/v1/get-request"));
        httpRequestBuilder.url.getClass();
        // The caller's id is sent only as the public_request_id query parameter.
        httpRequestBuilder.url.parameters.append("public_request_id", str);
        httpRequestBuilder.setMethod(HttpMethod.Get);
        return new KeyPair(httpRequestBuilder, this.httpClient).fetchResponse(accountRepository$getAccountResult$1);
    }

    public final Object getCountryList(CountryServerDataSource$getCountryList$1 countryServerDataSource$getCountryList$1) {
        String baseUrl = this.endpoint.baseUrlRepository.getBaseUrl();
        HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
        AttributeKey attributeKey = HttpRequestKt.ResponseAdapterAttributeKey;
        URLParserKt.takeFrom(httpRequestBuilder.url, DIKt$$ExternalSyntheticOutline0.m(baseUrl, "/client-api/v1/countries"));
        httpRequestBuilder.setMethod(HttpMethod.Get);
        return new KeyPair(httpRequestBuilder, this.httpClient).fetchResponse(countryServerDataSource$getCountryList$1);
    }

    public final Object getVpnConfig(String str, Map map, ConfigRepository$getVpnConfig$1 configRepository$getVpnConfig$1) {
        String baseUrl = this.endpoint.baseUrlRepository.getBaseUrl();
        HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
        AttributeKey attributeKey = HttpRequestKt.ResponseAdapterAttributeKey;
        // Throws NullPointerException if getBaseUrl returned null, before any URL parsing.
        baseUrl.getClass();
        URLBuilder url = httpRequestBuilder.url;
        URLParserKt.takeFrom(url, baseUrl);
        url.getClass();
        // Unlike the other two methods, the path comes from the caller: str is applied to the base
        // URL builder through BundleKt.path.
        BundleKt.path(url, str);
        // Every map entry becomes a query parameter, in the map's iteration order. Keys and values
        // are cast to String, so any other type throws ClassCastException. For example, {a=1, b=2}
        // yields ?a=1&b=2 after the path.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String str2 = (String) entry.getKey();
            String str3 = (String) entry.getValue();
            url.parameters.append(str2, str3);
        }
        httpRequestBuilder.setMethod(HttpMethod.Get);
        return new KeyPair(httpRequestBuilder, this.httpClient).fetchResponse(configRepository$getVpnConfig$1);
    }
}
