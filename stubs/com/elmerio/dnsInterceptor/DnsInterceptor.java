package com.elmerio.dnsInterceptor;

/**
 * Stand-in for the native DNS interceptor library (a .so that hooks the process's host-name
 * lookups and asks a listener first). The JVM has no such hook, so nothing is intercepted here:
 * init keeps the listener and reports that no hook was installed (0, the same value DnsUtil returns
 * when DNS over HTTPS is off), refresh has nothing to drop.
 */
public final class DnsInterceptor {

    private static volatile OnInterceptDnsRequestListener listener;

    private DnsInterceptor() {
    }

    /** Keeps [listener]; returns 0: no lookup hook is installed on the JVM. */
    public static int init(OnInterceptDnsRequestListener listener, boolean debugMode) {
        DnsInterceptor.listener = listener;
        return 0;
    }

    /** The hook's answers are not cached here, so there is nothing to clear. */
    public static void refresh(boolean clearCache) {
    }
}
