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

    private final HashMap<String, a> c = new HashMap<>();
    private final HashMap<String, Integer[]> d = new HashMap<>();
    private int e = 24 * 60 * 60;

    void a(ArrayList<String> keys,
                HashMap<String, ArrayList<String>> entrys,
                HashMap<String, Integer[]> ports,
                int ttl) {
        synchronized (c.this) {
            this.c.clear();
            this.d.clear();
            for (Map.Entry<String, ArrayList<String>> e : entrys.entrySet()) {
                ArrayList<String> v = e.getValue();
                String[] i = new String[v.size()];
                this.c.put(e.getKey(), new a(v.toArray(i)));
            }
            for (String k : keys) {
                this.c.put(k, new a(null));
            }
            for (Map.Entry<String, Integer[]> e : ports.entrySet()) {
                this.d.put(e.getKey(), e.getValue());
            }
            this.e = ttl;
        }
    }

    synchronized a a(String host) {
        return c.get(host);
    }

    public synchronized Integer[] b(String host) {
        if (d.containsKey(host)) {
            return d.get(host);
        }

        return new Integer[]{Integer.valueOf(2), Integer.valueOf(6935)};
    }

    public synchronized ArrayList<String> a() {
        return new ArrayList<>(c.keySet());
    }
}
