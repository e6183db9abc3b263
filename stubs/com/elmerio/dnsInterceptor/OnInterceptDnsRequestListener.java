package com.elmerio.dnsInterceptor;

/**
 * Stand-in for the listener interface of the native DNS interceptor library (see DnsInterceptor):
 * answers a host name with an IP address, or null to let the system resolve it.
 */
public interface OnInterceptDnsRequestListener {
    String getIpByHostName(String hostname);
}
