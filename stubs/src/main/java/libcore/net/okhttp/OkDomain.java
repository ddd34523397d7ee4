// Stand-in for OkDomain (not served): named API hosts, a main host, and the OkHttp interceptor that
// sends each request to its host (the one named by its "Domain-Name" header, else the main one).
package libcore.net.okhttp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

public final class OkDomain {

    public static final String DOMAIN_NAME_HEADER = "Domain-Name";

    private static final Map<String, HttpUrl> DOMAINS = new ConcurrentHashMap<>();
    private static volatile HttpUrl mainDomain;

    private OkDomain() {
    }

    public static void setMainDomain(String url) {
        mainDomain = HttpUrl.get(url);
    }

    public static void setDomain(String name, String url) {
        DOMAINS.put(name, HttpUrl.get(url));
    }

    /** Rewrites scheme, host and port of each request to its domain; requests with no known domain go as they are. */
    public static Interceptor interceptor() {
        return chain -> {
            Request request = chain.request();
            String name = request.header(DOMAIN_NAME_HEADER);
            HttpUrl domain = name != null ? DOMAINS.get(name) : mainDomain;
            if (name != null) {
                request = request.newBuilder().removeHeader(DOMAIN_NAME_HEADER).build();
            }
            if (domain == null) {
                return chain.proceed(request);
            }
            HttpUrl url = request.url().newBuilder()
                    .scheme(domain.scheme()).host(domain.host()).port(domain.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        };
    }
}
