/*
 * Combines several OkHttp EventListener instances into one, because an OkHttpClient takes a single
 * listener factory. Every callback is forwarded to each element of array in index order with the
 * same arguments, so each listener sees the full event sequence of a call as OkHttp reports it. If
 * one listener throws, the exception leaves the loop and the listeners after it miss that event.
 * Factory builds one EventListenerArray per Call by asking each of its factories for a listener,
 * so per-call state stays separate in each listener.
 */
package base.stock.tools.network

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * An empty array makes every callback a no-op.
 */
class EventListenerArray(val array: Array<EventListener>) : EventListener() {

    override fun callStart(call: Call) {
        for (element in array) {
            element.callStart(call)
        }
    }

    override fun proxySelectStart(call: Call, url: HttpUrl) {
        for (element in array) {
            element.proxySelectStart(call, url)
        }
    }

    override fun proxySelectEnd(call: Call, url: HttpUrl, proxies: List<Proxy>) {
        for (element in array) {
            element.proxySelectEnd(call, url, proxies)
        }
    }

    override fun dnsStart(call: Call, domainName: String) {
        for (element in array) {
            element.dnsStart(call, domainName)
        }
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        for (element in array) {
            element.dnsEnd(call, domainName, inetAddressList)
        }
    }

    /**
     * connectStart, connectEnd and connectFailed can repeat within one call when OkHttp tries
     * several routes, and each repetition is forwarded in turn.
     */
    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        for (element in array) {
            element.connectStart(call, inetSocketAddress, proxy)
        }
    }

    override fun secureConnectStart(call: Call) {
        for (element in array) {
            element.secureConnectStart(call)
        }
    }

    /**
     * handshake stays nullable here and is passed on to every listener as given.
     */
    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        for (element in array) {
            element.secureConnectEnd(call, handshake)
        }
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        for (element in array) {
            element.connectEnd(call, inetSocketAddress, proxy, protocol)
        }
    }

    override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
        for (element in array) {
            element.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        }
    }

    /**
     * Connection acquisition and release reach the listeners in the same index order as every
     * other event, so a listener that pairs the two sees them in OkHttp's order.
     */
    override fun connectionAcquired(call: Call, connection: Connection) {
        for (element in array) {
            element.connectionAcquired(call, connection)
        }
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        for (element in array) {
            element.connectionReleased(call, connection)
        }
    }

    override fun requestHeadersStart(call: Call) {
        for (element in array) {
            element.requestHeadersStart(call)
        }
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        for (element in array) {
            element.requestHeadersEnd(call, request)
        }
    }

    override fun requestBodyStart(call: Call) {
        for (element in array) {
            element.requestBodyStart(call)
        }
    }

    /**
     * byteCount is the request body size OkHttp reports, forwarded unchanged to each listener.
     */
    override fun requestBodyEnd(call: Call, byteCount: Long) {
        for (element in array) {
            element.requestBodyEnd(call, byteCount)
        }
    }

    override fun requestFailed(call: Call, ioe: IOException) {
        for (element in array) {
            element.requestFailed(call, ioe)
        }
    }

    override fun responseHeadersStart(call: Call) {
        for (element in array) {
            element.responseHeadersStart(call)
        }
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        for (element in array) {
            element.responseHeadersEnd(call, response)
        }
    }

    override fun responseBodyStart(call: Call) {
        for (element in array) {
            element.responseBodyStart(call)
        }
    }

    /**
     * As with the request side, the response byte count is passed on unchanged.
     */
    override fun responseBodyEnd(call: Call, byteCount: Long) {
        for (element in array) {
            element.responseBodyEnd(call, byteCount)
        }
    }

    override fun responseFailed(call: Call, ioe: IOException) {
        for (element in array) {
            element.responseFailed(call, ioe)
        }
    }

    /**
     * callEnd and callFailed close a call's event sequence, and each listener receives whichever
     * one OkHttp emits.
     */
    override fun callEnd(call: Call) {
        for (element in array) {
            element.callEnd(call)
        }
    }

    override fun callFailed(call: Call, ioe: IOException) {
        for (element in array) {
            element.callFailed(call, ioe)
        }
    }

    override fun canceled(call: Call) {
        for (element in array) {
            element.canceled(call)
        }
    }

    override fun satisfactionFailure(call: Call, response: Response) {
        for (element in array) {
            element.satisfactionFailure(call, response)
        }
    }

    /**
     * cacheHit, cacheMiss and cacheConditionalHit are forwarded in the same index order as the
     * network events.
     */
    override fun cacheHit(call: Call, response: Response) {
        for (element in array) {
            element.cacheHit(call, response)
        }
    }

    override fun cacheMiss(call: Call) {
        for (element in array) {
            element.cacheMiss(call)
        }
    }

    override fun cacheConditionalHit(call: Call, cachedResponse: Response) {
        for (element in array) {
            element.cacheConditionalHit(call, cachedResponse)
        }
    }

    /**
     * The order of factories sets the order of listeners: the listener from index 0 is called
     * first for every event.
     */
    class Factory(val array: Array<EventListener.Factory>) : EventListener.Factory {
        override fun create(call: Call): EventListener {
            // Array(size) calls create on each factory once, in index order, so a call with two
            // factories yields a two-element listener array.
            return EventListenerArray(Array(array.size) { index ->
                array[index].create(call)
            })
        }
    }

}
