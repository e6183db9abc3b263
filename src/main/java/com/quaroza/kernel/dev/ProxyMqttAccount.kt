package com.quaroza.kernel.dev

import java.net.InetAddress
import java.net.Socket
import javax.net.SocketFactory
import javax.net.ssl.SSLSocketFactory
import org.eclipse.paho.mqttv5.client.MqttConnectionOptions

/**
 * Debug MQTT connection options used when an MQTT proxy is set in the debug settings
 * (KernelPrefs.getMqttProxy: "system" or "host:port"): TLS sockets to the MQTT server are opened
 * through an HTTP CONNECT tunnel of that proxy (see [SSLSocketTunneling]), so the traffic can be
 * inspected. No default user properties are sent.
 */
class ProxyMqttAccount : MqttConnectionOptions() {

    init {
        socketFactory = TunnelSocketFactory()
    }

    /**
     * Opens sockets to a host through the proxy tunnel; falls back to a direct TLS socket when the
     * proxy setting is unusable.
     */
    private class TunnelSocketFactory : SocketFactory() {
        private val direct: SocketFactory = SSLSocketFactory.getDefault()

        override fun createSocket(): Socket = direct.createSocket()

        override fun createSocket(host: String, port: Int): Socket =
            SSLSocketTunneling.getTunnelSocket(host, port) ?: direct.createSocket(host, port)

        override fun createSocket(host: String, port: Int, localHost: InetAddress?, localPort: Int): Socket =
            SSLSocketTunneling.getTunnelSocket(host, port) ?: direct.createSocket(host, port, localHost, localPort)

        override fun createSocket(host: InetAddress, port: Int): Socket =
            SSLSocketTunneling.getTunnelSocket(host.hostName, port) ?: direct.createSocket(host, port)

        override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
            SSLSocketTunneling.getTunnelSocket(address.hostName, port)
                ?: direct.createSocket(address, port, localAddress, localPort)
    }
}
