/*
 * Stand-in for the AmneziaWG tunnel library, which no registry serves: a [Peer] section of a
 * config (public key, optional preshared key, allowed IPs, optional endpoint and keepalive),
 * read from its lines or made with the Builder.
 */
package org.amnezia.awg.config;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.amnezia.awg.crypto.Key;
import org.amnezia.awg.crypto.KeyFormatException;

public final class Peer {
    private final Key publicKey;
    private final Optional<Key> preSharedKey;
    private final Set<InetNetwork> allowedIps;
    private final Optional<InetEndpoint> endpoint;
    private final Optional<Integer> persistentKeepalive;

    private Peer(Builder builder) {
        publicKey = builder.publicKey;
        preSharedKey = builder.preSharedKey;
        allowedIps = Collections.unmodifiableSet(new LinkedHashSet<>(builder.allowedIps));
        endpoint = builder.endpoint;
        persistentKeepalive = builder.persistentKeepalive;
    }

    /** Each attribute is a {key, value} pair; keys are matched without regard to case. */
    static Peer parse(List<String[]> attributes) throws ParseException {
        Builder builder = new Builder();
        for (String[] attribute : attributes) {
            String value = attribute[1];
            try {
                switch (attribute[0].toLowerCase(java.util.Locale.ENGLISH)) {
                    case "publickey":
                        builder.setPublicKey(Key.fromBase64(value));
                        break;
                    case "presharedkey":
                        builder.setPreSharedKey(Key.fromBase64(value));
                        break;
                    case "allowedips":
                        for (String network : value.split(",")) {
                            builder.allowedIps.add(InetNetwork.parse(network));
                        }
                        break;
                    case "endpoint":
                        builder.setEndpoint(InetEndpoint.parse(value));
                        break;
                    case "persistentkeepalive":
                        // "off" fails here as a bad number, while the library reads it as 0.
                        builder.setPersistentKeepalive(Integer.parseInt(value));
                        break;
                    default:
                        throw new ParseException("Unknown [Peer] attribute: " + attribute[0]);
                }
            } catch (KeyFormatException | NumberFormatException e) {
                throw new ParseException("Bad [Peer] value of " + attribute[0], e);
            }
        }
        if (builder.publicKey == null) {
            throw new ParseException("[Peer] has no PublicKey");
        }
        return builder.build();
    }

    public Key getPublicKey() {
        return publicKey;
    }

    public Optional<Key> getPreSharedKey() {
        return preSharedKey;
    }

    public Set<InetNetwork> getAllowedIps() {
        return allowedIps;
    }

    public Optional<InetEndpoint> getEndpoint() {
        return endpoint;
    }

    public Optional<Integer> getPersistentKeepalive() {
        return persistentKeepalive;
    }

    String toAwgQuickString() {
        StringBuilder sb = new StringBuilder("[Peer]\n");
        sb.append("PublicKey = ").append(publicKey.toBase64()).append('\n');
        preSharedKey.ifPresent(key -> sb.append("PresharedKey = ").append(key.toBase64()).append('\n'));
        if (!allowedIps.isEmpty()) {
            sb.append("AllowedIPs = ");
            String separator = "";
            for (InetNetwork network : allowedIps) {
                sb.append(separator).append(network);
                separator = ", ";
            }
            sb.append('\n');
        }
        endpoint.ifPresent(e -> sb.append("Endpoint = ").append(e).append('\n'));
        persistentKeepalive.ifPresent(k -> sb.append("PersistentKeepalive = ").append(k).append('\n'));
        return sb.toString();
    }

    public static final class Builder {
        private Key publicKey;
        private Optional<Key> preSharedKey = Optional.empty();
        private final Set<InetNetwork> allowedIps = new LinkedHashSet<>();
        private Optional<InetEndpoint> endpoint = Optional.empty();
        private Optional<Integer> persistentKeepalive = Optional.empty();

        public Builder setPublicKey(Key publicKey) {
            this.publicKey = publicKey;
            return this;
        }

        public Builder setPreSharedKey(Key preSharedKey) {
            this.preSharedKey = Optional.of(preSharedKey);
            return this;
        }

        public Builder addAllowedIps(Collection<InetNetwork> networks) {
            allowedIps.addAll(networks);
            return this;
        }

        public Builder setEndpoint(InetEndpoint endpoint) {
            this.endpoint = Optional.of(endpoint);
            return this;
        }

        public Builder setPersistentKeepalive(int seconds) {
            // Zero is kept here as a present value and written back, while the library's builder
            // stores 0 as no keepalive.
            persistentKeepalive = Optional.of(seconds);
            return this;
        }

        /**
         * Nothing here checks for a missing public key, so only parse refuses a peer without one,
         * while the library's build throws IllegalArgumentException.
         */
        public Peer build() {
            return new Peer(this);
        }
    }
}
