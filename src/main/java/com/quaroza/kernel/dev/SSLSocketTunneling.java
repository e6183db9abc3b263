/*
 * Opens a TLS socket to an MQTT server through an HTTP proxy. getTunnelSocket picks the proxy from
 * the KernelPrefs setting: either the system ProxySelector, or a literal "host:port".
 * getSocketByProxy connects to that proxy and calls doTunnelHandshake to send an HTTP CONNECT and
 * check for a 200 reply. It then wraps the same connection in an SSLSocket. Every failure path
 * returns null rather than throwing, so callers can fall back to a direct connection.
 */
package com.quaroza.kernel.dev;

import com.quaroza.kernel.KernelPrefs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SSLSocketTunneling {

    public static Socket getTunnelSocket(String host, int port) {
        String mqttProxy = KernelPrefs.getMqttProxy();
        if ("system".equals(mqttProxy)) {
            // Null here means the system reports no usable HTTP proxy.
            InetSocketAddress isa = getProxy();
            if (isa == null) {
                return null;
            }
            return getSocketByProxy(host, port, isa);
        } else {
            String[] s = mqttProxy.split(":");
            if (s.length != 2) {
                return null;
            }
            int p;
            try {
                p = Integer.parseInt(s[1]);
            } catch (Exception e) {
                return null;
            }
            InetSocketAddress isa = new InetSocketAddress(s[0], p);
            return getSocketByProxy(host, port, isa);
        }
    }

    /**
     * mqtt https
     * @param host mqtt server
     * @param port https port
     * @param isa proxy address
     * @return socket
     */
    public static Socket getSocketByProxy(String host, int port, InetSocketAddress isa) {
        Socket tunnel = null;
        SSLSocket sslSocket = null;
        try {
            // Create a socket to the proxy server only
            tunnel = new Socket(isa.getHostName(), isa.getPort());

            // Send CONNECT request to the proxy server
            doTunnelHandshake(tunnel, host, port);

            // create a socket over the connection previously established with the proxy server
            SSLSocketFactory factory = (SSLSocketFactory)SSLSocketFactory.getDefault();
            // Layers TLS over the already-tunnelled socket. Passing host and port makes the
            // handshake target the MQTT server, not the proxy. autoClose=true means closing the
            // SSL socket also closes the tunnel.
            sslSocket = (SSLSocket)factory.createSocket(tunnel, host, port, true);
            SSLParameters sslParams = sslSocket.getSSLParameters();
            // With "HTTPS" identification the TLS handshake also checks that the server
            // certificate matches host.
            sslParams.setEndpointIdentificationAlgorithm("HTTPS");
            sslSocket.setSSLParameters(sslParams);
            return sslSocket;
        } catch (Exception ex) {
            ex.printStackTrace();
            // In case of any exception, close the socket
            try {
                if (tunnel != null)
                    tunnel.close();
                if (sslSocket != null)
                    sslSocket.close();
            } catch (Exception exx) {
                exx.printStackTrace(); /*don't throw the exception*/
            }
            return null;
        }
    }

    private static InetSocketAddress getProxy() {
        // Asks the default ProxySelector which proxy it would use for a plain http URI. Only the
        // first entry is looked at, and it counts only if it is an HTTP proxy with an
        // InetSocketAddress.
        List<Proxy> proxyList = ProxySelector.getDefault().select(URI.create("http://host.example"));
        if (proxyList.isEmpty() || proxyList.get(0).type() != Proxy.Type.HTTP) {
            return null;
        }
        SocketAddress sa = proxyList.get(0).address();
        if (sa instanceof InetSocketAddress) {
            return (InetSocketAddress) sa;
        }
        return null;
    }

    private static void doTunnelHandshake(Socket tunnel, String host, int port) throws IOException {
        OutputStream out         = tunnel.getOutputStream();
        // Standard HTTP CONNECT request; the blank line (\r\n\r\n) ends the header block so the
        // proxy can open the tunnel.
        String       msg         = "CONNECT "+ host + ":" + port + " HTTP/1.1\r\n"
                + "Host: " + host + ":" + port + "\r\n"
                + "User-Agent: "
                + "sun.net.www.protocol.http.HttpURLConnection.userAgent"
                + "\r\n\r\n";
        byte[]       b;
        try {
            // Falls back to the platform default charset if the "ASCII7" charset name is
            // unsupported.
            b = msg.getBytes("ASCII7");
        } catch (UnsupportedEncodingException ignored) {
            b = msg.getBytes();
        }

        out.write(b);
        out.flush();

        byte[]      reply = new byte[200];
        int         replyLen = 0;
        int         newlinesSeen = 0;
        boolean     headerDone = false;    /* Done on first newline */

        InputStream in = tunnel.getInputStream();
        byte[] msgByte = new byte[2048];
        int msgByteOff = 0;

        // Reads one byte at a time until two line feeds in a row, carriage returns ignored, mark
        // the end of the proxy's headers. Reading byte by byte takes nothing from the stream that
        // comes after the headers, which the later TLS handshake needs. Only the first line,
        // capped at 200 bytes, goes into reply; for example "HTTP/1.1 200 Connection
        // established\r\n\r\n" leaves reply as "HTTP/1.1 200 Connection established".
        while (newlinesSeen < 2) {
            int i = in.read();
            if (i < 0) {
                throw new IOException("Unexpected EOF from proxy");
            }
            msgByte[msgByteOff++] = (byte) i;
            if (i == '\n') {
                headerDone = true;
                ++newlinesSeen;
            } else if (i != '\r') {
                newlinesSeen = 0;
                if (!headerDone && replyLen < reply.length) {
                    reply[replyLen++] = (byte) i;
                }
            }
        }

        String replyStr = new String(msgByte, 0, msgByteOff, "ASCII7");

        try {
            replyStr = new String(reply, 0, replyLen, "ASCII7");
        } catch (UnsupportedEncodingException ignored) {
            replyStr = new String(reply, 0, replyLen);
        }

        // Any status other than a line starting "HTTP/1.1 200" throws, and getSocketByProxy turns
        // that into a null result.
        if (!replyStr.startsWith("HTTP/1.1 200")) {
            throw new IOException("Unable to tunnel through "
                    + tunnel.toString()
                    + ".  Proxy returns \""
                    + replyStr+"\"");
        }
    }
}
