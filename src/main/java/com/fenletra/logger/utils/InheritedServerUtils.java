/*
 * Picks an address of this host by scanning network interfaces in the order the platform gives.
 * Only the first address of each interface is checked. The scan stops at the first IPv4 address
 * that is neither site-local nor loopback; otherwise the last checked address is returned, or null
 * when none exists.
 */
package com.fenletra.logger.utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class InheritedServerUtils {
    private InheritedServerUtils() {

    }

    public static String getServerIp() {
        String serverIp = null;
        try {
            for (Enumeration<NetworkInterface> netInterfaces = NetworkInterface.getNetworkInterfaces(); netInterfaces.hasMoreElements(); ) {
                NetworkInterface ni = netInterfaces.nextElement();
                Enumeration<InetAddress> addresses = ni.getInetAddresses();
                // interfaces without any address are skipped
                if (!addresses.hasMoreElements()) {
                    continue;
                }
                InetAddress ip = addresses.nextElement();
                serverIp = ip.getHostAddress();
                if (!ip.isSiteLocalAddress()
                        && !ip.isLoopbackAddress()
                        && !ip.getHostAddress().contains(":")) {
                    break;
                }
            }
        } catch (SocketException e) {
            // The stack trace is printed and the value found so far is returned, null if none was
            // found.
            e.printStackTrace();
        }
        return serverIp;
    }
}
