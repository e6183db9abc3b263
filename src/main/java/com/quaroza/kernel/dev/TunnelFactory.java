package com.quaroza.kernel.dev;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

import org.eclipse.paho.mqttv5.client.security.SSLSocketFactoryFactory;
import org.eclipse.paho.mqttv5.common.MqttSecurityException;

/**
 * SocketFactory for the MQTT client that first tries a TLS tunnel through the configured proxy via
 * SSLSocketTunneling. Every createSocket overload falls back to a default Paho TLS socket factory
 * when no tunnel socket is returned. The fallback factory is built once in the constructor and
 * shared by all four overloads.
 */
class TunnelFactory extends SocketFactory {

    /**
     * Fallback factory; it stays null if building it throws MqttSecurityException in the
     * constructor.
     */
    SocketFactory socketFactoryImpl;

    TunnelFactory() {
        SSLSocketFactoryFactory sf = new SSLSocketFactoryFactory();
        try {
            // A null properties argument asks Paho for a factory with its default TLS settings.
            socketFactoryImpl = sf.createSocketFactory(null);
        } catch (MqttSecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        // Null means the proxy setting was unusable or the tunnel failed, so a direct TLS
        // connection to host is made instead.
        Socket tunnelSocket = SSLSocketTunneling.getTunnelSocket(host, port);
        if (tunnelSocket == null) {
            tunnelSocket = socketFactoryImpl.createSocket(host, port);
        }
        return tunnelSocket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        Socket tunnelSocket = SSLSocketTunneling.getTunnelSocket(host, port);
        if (tunnelSocket == null) {
            // The local address and port apply only on this direct path; the tunnel path does not
            // use them.
            tunnelSocket = socketFactoryImpl.createSocket(host, port, localHost, localPort);
        }
        return tunnelSocket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        // The tunnel needs a host name for CONNECT and for certificate checks, so the InetAddress
        // is turned back into a name.
        Socket tunnelSocket = SSLSocketTunneling.getTunnelSocket(host.getHostName(), port);
        if (tunnelSocket == null) {
            tunnelSocket = socketFactoryImpl.createSocket(host, port);
        }
        return tunnelSocket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket tunnelSocket = SSLSocketTunneling.getTunnelSocket(address.getHostName(), port);
        if (tunnelSocket == null) {
            tunnelSocket = socketFactoryImpl.createSocket(address, port, localAddress, localPort);
        }
        return tunnelSocket;
    }
}
