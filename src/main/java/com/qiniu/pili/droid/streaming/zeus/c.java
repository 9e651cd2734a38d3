/*
 * Keeps a per-host table of address holders and of port arrays. The package-private update method
 * replaces the table as a whole. Every reader locks on the same instance, so it never sees a
 * half-rebuilt table. A host with no port entry gets a fixed two-element array instead.
 */
package com.qiniu.pili.droid.streaming.zeus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class c {
    public static final String[] a = new String[]{
            "p1.pili-z1.qiniudns.com",
            "p2.pili-z1.qiniudns.com",
            "p3.pili-z1.qiniudns.com"};

    public static final String[] b = new String[]{"domain", "wsHost"};

    private final HashMap<String, a> hostAddresses = new HashMap<>();
    private final HashMap<String, Integer[]> hostPorts = new HashMap<>();
    private int ttl = 24 * 60 * 60;

    /**
     * Clears both maps first, so hosts missing from this call vanish. Keys are put after entries,
     * so a host listed in both ends with a holder built from null.
     */
    void a(ArrayList<String> keys,
                HashMap<String, ArrayList<String>> entries,
                HashMap<String, Integer[]> ports,
                int ttl) {
        synchronized (this) {
            this.hostAddresses.clear();
            this.hostPorts.clear();
            for (Map.Entry<String, ArrayList<String>> entry : entries.entrySet()) {
                ArrayList<String> addresses = entry.getValue();
                this.hostAddresses.put(entry.getKey(), new a(addresses.toArray(new String[addresses.size()])));
            }
            for (String host : keys) {
                this.hostAddresses.put(host, new a(null));
            }
            for (Map.Entry<String, Integer[]> entry : ports.entrySet()) {
                this.hostPorts.put(entry.getKey(), entry.getValue());
            }
            this.ttl = ttl;
        }
    }

    synchronized a a(String host) {
        return hostAddresses.get(host);
    }

    public synchronized Integer[] b(String host) {
        if (hostPorts.containsKey(host)) {
            return hostPorts.get(host);
        }

        return new Integer[]{2, 6935};
    }

    /**
     * Returns a copy of the key set, not a live view.
     */
    public synchronized ArrayList<String> a() {
        return new ArrayList<>(hostAddresses.keySet());
    }
}
