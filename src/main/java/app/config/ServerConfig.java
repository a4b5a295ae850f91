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
    public static String apiVersion = "v6";

    public String getApiBaseUrl()
    {
        if (useHttp)
            return "http://" + getCoreIp();
        return "https://" + getCoreHost();
    }

    /**
     * This currently returns the same value as getApiBaseUrl.
     */
    public String getServerUrl()
    {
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
        return "https://storage.example";
    }

    public String getCoreHost()
    {
        return "api.example";
    }

    public String getCoreIp()
    {
        return "203.0.113.10";
    }

}
