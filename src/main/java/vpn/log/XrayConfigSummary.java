/*
 * Holds a parsed xray config: the raw text, its outbounds and every tag, with primaryTag derived
 * from the first outbound. Equality and hashing use only the three constructor values. primaryTag
 * follows from outbounds, so two equal summaries always share it.
 */
package vpn.log;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Parsed summary of an xray config. */
public final class XrayConfigSummary {
  public final String cfg;
  public final List<XrayOutbound> outbounds;
  public final List<String> allTags;
  /** Tag of the first outbound, or null when there are none. */
  public final String primaryTag;

  public XrayConfigSummary(String cfg, List<XrayOutbound> outbounds, List<String> allTags) {
    this.cfg = cfg;
    this.outbounds = outbounds;
    this.allTags = allTags;
    // An empty list gives a null primaryTag.
    XrayOutbound outbound = CollectionsKt.firstOrNull(outbounds);
    primaryTag = outbound != null ? outbound.tag : null;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof XrayConfigSummary)) return false;
    XrayConfigSummary summary = (XrayConfigSummary) o;
    // cfg, outbounds and allTags are dereferenced here, so a null in any of them throws instead of
    // comparing.
    return cfg.equals(summary.cfg)
        && outbounds.equals(summary.outbounds)
        && allTags.equals(summary.allTags);
  }

  @Override
  public final int hashCode() {
    // Computes (cfg·31 + outbounds)·31 + allTags, the same fields in the same order as equals.
    int result = cfg.hashCode() * 31;
    result = (outbounds.hashCode() + result) * 31;
    return allTags.hashCode() + result;
  }

  @Override
  public final String toString() {
    // Leaves out primaryTag, since it can be read from the first outbound.
    return "XrayConfigSummary(cfg=" + cfg + ", outbounds=" + outbounds + ", allTags=" + allTags + ")";
  }
}
