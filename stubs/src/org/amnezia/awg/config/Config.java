/*
 * Stand-in for the AmneziaWG tunnel library, which no registry serves: a tunnel config, one
 * [Interface] and its [Peer] sections, read from wg-quick text ("Key = Value" lines, '#' starts a
 * comment) and written back as such text.
 */
package org.amnezia.awg.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class Config {
    private final Interface interfaze;
    private final List<Peer> peers;

    private Config(Builder builder) {
        interfaze = builder.interfaze;
        peers = Collections.unmodifiableList(new ArrayList<>(builder.peers));
    }

    public static Config parse(InputStream stream) throws IOException, ParseException {
        return parse(new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8)));
    }

    public static Config parse(BufferedReader reader) throws IOException, ParseException {
        Builder builder = new Builder();
        List<String[]> section = null;
        boolean sectionIsInterface = false;
        String line;
        while ((line = reader.readLine()) != null) {
            int comment = line.indexOf('#');
            if (comment >= 0) line = line.substring(0, comment);
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.startsWith("[")) {
                addSection(builder, section, sectionIsInterface);
                if (line.equalsIgnoreCase("[Interface]")) {
                    sectionIsInterface = true;
                } else if (line.equalsIgnoreCase("[Peer]")) {
                    sectionIsInterface = false;
                } else {
                    throw new ParseException("Unknown section: " + line);
                }
                section = new ArrayList<>();
                continue;
            }
            int equals = line.indexOf('=');
            if (section == null || equals <= 0) {
                throw new ParseException("Line outside a section or not \"Key = Value\": " + line);
            }
            section.add(new String[] {line.substring(0, equals).trim(), line.substring(equals + 1).trim()});
        }
        addSection(builder, section, sectionIsInterface);
        if (builder.interfaze == null) {
            throw new ParseException("Config has no [Interface]");
        }
        return builder.build();
    }

    private static void addSection(Builder builder, List<String[]> section, boolean isInterface)
            throws ParseException {
        if (section == null) return;
        if (!isInterface) {
            builder.peers.add(Peer.parse(section));
        } else if (builder.interfaze == null) {
            // This stub's Interface takes any keys and requires none, while the library's own
            // interface parser rejects unknown attributes and requires PrivateKey.
            builder.setInterface(new Interface(section));
        } else {
            // A second [Interface] is refused here, while the library merges the lines of all
            // [Interface] sections into one.
            throw new ParseException("Config has more than one [Interface]");
        }
    }

    public Interface getInterface() {
        return interfaze;
    }

    public List<Peer> getPeers() {
        return peers;
    }

    public String toAwgQuickString() {
        StringBuilder sb = new StringBuilder(interfaze.toAwgQuickString());
        for (Peer peer : peers) {
            sb.append('\n').append(peer.toAwgQuickString());
        }
        return sb.toString();
    }

    public static final class Builder {
        private Interface interfaze;
        private final List<Peer> peers = new ArrayList<>();

        public Builder setInterface(Interface interfaze) {
            this.interfaze = interfaze;
            return this;
        }

        public Builder addPeers(Collection<Peer> peers) {
            this.peers.addAll(peers);
            return this;
        }

        /**
         * With no interface set this still builds a Config, unlike the library's builder, which
         * throws IllegalArgumentException.
         */
        public Config build() {
            return new Config(this);
        }
    }
}
