/*
 * Immutable value pairing a transport label with summary text; equals and hashCode both use the
 * two fields.
 */
package vpn.log;

public final class NetworkSummary {
    public final String text;
    public final String transport;

    public NetworkSummary(String transport, String text) {
        this.transport = transport;
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkSummary)) {
            return false;
        }
        NetworkSummary networkSummary = (NetworkSummary) obj;
        // Both fields are compared with String.equals, so two summaries are equal only if
        // transport and text both match exactly.
        return this.transport.equals(networkSummary.transport) && this.text.equals(networkSummary.text);
    }

    @Override
    public final int hashCode() {
        // Computed as 31 × transport hash + text hash, consistent with equals, so equal summaries
        // hash alike in sets and maps.
        return this.text.hashCode() + (this.transport.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NetworkSummary(transport=");
        sb.append(this.transport);
        sb.append(", text=");
        sb.append(this.text);
        sb.append(")");
        return sb.toString();
    }
}
