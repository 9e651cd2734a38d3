// Stand-in for the Qiniu live-push SDK's class zeus.a, which the in-tree zeus/c.java keeps per
// host: the host's known addresses (null when none are known).
package com.qiniu.pili.droid.streaming.zeus;

final class a {

    final String[] addresses;

    a(String[] addresses) {
        this.addresses = addresses;
    }
}
