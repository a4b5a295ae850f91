package app.config;

public class ServerConfig
{
    /**
     * The holder class delays creating the instance until the first getInstance call. Class
     * initialisation makes that creation thread-safe.
     */
    private static class Holder
    {
        public static final ServerConfig INSTANCE = new ServerConfig();
    }

    public static ServerConfig getInstance()
    {
        return ServerConfig.Holder.INSTANCE;
    }

    /**
     * When true, both URL getters switch to plain http on the IP; otherwise they use https on the
     * host.
     */
    public boolean useHttp = false;
    public static String basePath = "v6";
    /**
     * When set (e.g. "http://127.0.0.1:8080"), every base URL and host points at that server, the
     * stand-in server of runs and tests. Taken from the system property syratro.baseUrl.
     */
    private static String baseUrlOverride = System.getProperty("syratro.baseUrl");

    public static void setBaseUrlOverride(String baseUrl)
    {
        baseUrlOverride = baseUrl;
    }

    /**
     * An outside service's URL, or, while the override is set, the same path on that server.
     */
    public static String externalUrl(String url)
    {
        if (baseUrlOverride == null)
            return url;
        android.net.Uri uri = android.net.Uri.parse(url);
        return baseUrlOverride + uri.getEncodedPath() + (uri.getEncodedQuery() != null ? "?" + uri.getEncodedQuery() : "");
    }

    public String getApiBaseUrl()
    {
        if (baseUrlOverride != null)
            return baseUrlOverride;
        if (useHttp)
            return "http://" + getCoreIp();
        return "https://" + getCoreHost();
    }

    /**
     * This currently returns the same value as getApiBaseUrl.
     */
    public String getServerUrl()
    {
        if (baseUrlOverride != null)
            return baseUrlOverride;
        if (useHttp)
            return "http://" + getCoreIp();
        return "https://" + getCoreHost();
    }

    public boolean isUseHttp()
    {
        return useHttp;
    }

    public void setUseHttp(boolean serverUrl)
    {
        useHttp = serverUrl;
    }

    public String getStorageUrl()
    {
        if (baseUrlOverride != null)
            return baseUrlOverride;
        return "https://storage.example";
    }

    public String getCoreHost()
    {
        if (baseUrlOverride != null)
            return android.net.Uri.parse(baseUrlOverride).getHost();
        return "api.example";
    }

    public String getCoreIp()
    {
        if (baseUrlOverride != null)
            return android.net.Uri.parse(baseUrlOverride).getHost();
        return "203.0.113.10";
    }

}
