/*
 * Holds one optional monitoring implementation in a static field and forwards every static call to
 * it. Until init supplies one, the getters return null and the other calls do nothing, so callers
 * can wire OkHttp hooks and report events without checking for it.
 */
package base.stock.tools.network;

import okhttp3.EventListener;
import okhttp3.Interceptor;

public class AkamaiUtil {

    static IAkamaiMPulse akamaiMPulseImpl;

    public interface IAkamaiMPulse {
        Interceptor getOkHttpIntercepter();

        EventListener.Factory getOkHttpEventListenerFactory();

        void setViewGroup(String viewGroup);

        void setDimension(String key, String value);

        void reportMQTTNetworkEvent(MQTTNetworkEvent event);
    }

    /**
     * Replaces any earlier implementation; passing null switches forwarding off again.
     */
    public static void init(IAkamaiMPulse akamaiPulseImpl) {
        akamaiMPulseImpl = akamaiPulseImpl;
    }

    public static Interceptor getOkHttpIntercepter() {
        if (akamaiMPulseImpl == null) {
            return null;
        }
        return akamaiMPulseImpl.getOkHttpIntercepter();
    }

    public static EventListener.Factory getOkHttpEventListenerFactory() {
        if (akamaiMPulseImpl == null) {
            return null;
        }
        return akamaiMPulseImpl.getOkHttpEventListenerFactory();
    }

    public static void setViewGroup(String viewGroup) {
        if (akamaiMPulseImpl == null) {
            return;
        }

        akamaiMPulseImpl.setViewGroup(viewGroup);
    }

    public static void setDimension(String key, String value) {
        if (akamaiMPulseImpl == null) {
            return;
        }

        akamaiMPulseImpl.setDimension(key, value);
    }

    public static void reportMQTTNetworkEvent(MQTTNetworkEvent event) {
        if (akamaiMPulseImpl == null) {
            return;
        }

        akamaiMPulseImpl.reportMQTTNetworkEvent(event);
    }

    /**
     * Callers set the public fields directly; reset clears them so one instance can be reused for
     * the next event.
     */
    public static class MQTTNetworkEvent {
        /**
         * Static, so this counter is shared by all events; only reset(true) advances it, e.g.
         * three connect resets take it from 0 to 3.
         */
        public static int id = 0;
        public String url;
        public int duration;
        public Throwable throwable;
        public long startMs;
        public String method;

        public MQTTNetworkEvent(String url) {
            this.url = url;
        }

        public void reset(boolean onConnect) {
            throwable = null;
            duration = 0;
            startMs = 0;
            method = null;
            if (onConnect) {
                id++;
            }
        }
    }
}
