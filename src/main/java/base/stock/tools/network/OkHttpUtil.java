package base.stock.tools.network;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.internal.connection.RealConnectionPool;

/**
 * Interceptors that every OkHttp client of the app gets: the ones added with addGlobalInterceptor
 * run first, the ones added with addGlobalInterceptorAtEnd last (see DefaultHttpClientFactory).
 */
public class OkHttpUtil {

    private static final List<Interceptor> INTERCEPTORS = new CopyOnWriteArrayList<>();
    private static final List<Interceptor> INTERCEPTORS_AT_END = new CopyOnWriteArrayList<>();

    public static void addGlobalInterceptor(Interceptor interceptor) {
        if (interceptor != null && !INTERCEPTORS.contains(interceptor)) INTERCEPTORS.add(interceptor);
    }

    public static void addGlobalInterceptorAtEnd(Interceptor interceptor) {
        if (interceptor != null && !INTERCEPTORS_AT_END.contains(interceptor)) INTERCEPTORS_AT_END.add(interceptor);
    }

    public static List<Interceptor> interceptors() {
        return new ArrayList<>(INTERCEPTORS);
    }

    public static List<Interceptor> interceptorsAtEnd() {
        return new ArrayList<>(INTERCEPTORS_AT_END);
    }

    /** A connection pool over an existing RealConnectionPool, so connections opened on it are shared. */
    public static ConnectionPool createConnectionPool(RealConnectionPool realConnectionPool) {
        return new ConnectionPool(realConnectionPool);
    }
}
