/*
 * Stand-in for the Yandex Mobile Ads SDK, which no registry serves: what an ad impression reports.
 */
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
