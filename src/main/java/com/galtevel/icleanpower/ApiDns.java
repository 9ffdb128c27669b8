/*
 * Resolves hostnames for OkHttp through the system resolver, reorders the result so IPv4 addresses
 * come before IPv6 ones, and reports a NullPointerException from the resolver as an
 * UnknownHostException.
 */
package com.galtevel.icleanpower;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class ApiDns implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) throw new UnknownHostException("hostname == null");
        try {
            List<InetAddress> r = new ArrayList<>();
            // IPv4 addresses go first
            for (InetAddress address : InetAddress.getAllByName(hostname)) {
                if (address instanceof Inet4Address) {
                    // Inserting at index 0 places each IPv4 address ahead of all earlier ones, so
                    // IPv4 entries come out in reverse resolver order: [v6a, v4a, v4b] becomes
                    // [v4b, v4a, v6a].
                    r.add(0, address);
                } else {
                    r.add(address);
                }
            }
            return r;
        } catch (NullPointerException e) {
            UnknownHostException unknownHostException =
                    new UnknownHostException("Broken system behaviour");
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }
}
