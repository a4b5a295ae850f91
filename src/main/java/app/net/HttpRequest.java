/*
 * Sends a GET request over HTTPS and returns the status code and body as an HttpResponse. The
 * constructor fixes the base URL and query parameters, and addHeader collects headers before
 * execute runs. execute builds the final URL through appendQuery and encodeParams, opens and
 * configures the connection, and reads the body through readBody as UTF-8. It closes the stream
 * and connection on success and on failure. Checked exceptions are passed on unchecked through
 * sneakyThrow, so no method here declares throws.
 */
package app.net;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import app.log.AppLogger;

public class HttpRequest {
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final String url;

    public HttpRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap<>();
    }

    /**
     * Joins the entries as key=value pairs separated by &, in the map's iteration order. Only
     * values are URL-encoded as UTF-8, and keys are appended as they are. A null value yields an
     * empty value, so {a: "x y", b: null} gives a=x+y&b=. An empty map gives an empty string.
     */
    private String encodeParams(Map<String, String> params) {
        try {
            StringBuilder postData = new StringBuilder();
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            if (!iterator.hasNext()) {
                return "";
            }
            Map.Entry<String, String> param = iterator.next();
            postData.append(param.getKey());
            postData.append("=");
            postData.append(param.getValue() != null ? URLEncoder.encode(param.getValue(), "UTF-8") : "");
            while (iterator.hasNext()) {
                Map.Entry<String, String> nextParam = iterator.next();
                postData.append("&");
                postData.append(nextParam.getKey());
                postData.append("=");
                postData.append(nextParam.getValue() != null ? URLEncoder.encode(nextParam.getValue(), "UTF-8") : "");
            }
            return postData.toString();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * With no parameters the URL comes back unchanged. A URL that already holds ? gets & and then
     * the query, or just the query if it already ends with &. Any other URL gets ? and then the
     * query. For example, a URL ending in ?x=1 with {y: 2} gets &y=2 appended.
     */
    private String appendQuery(String url, Map<String, String> params) {
        String query = encodeParams(params);
        if (query.isEmpty()) {
            return url;
        }
        if (url.contains("?")) {
            return url + (!url.endsWith("&") ? "&" + query : query);
        }
        return url + "?" + query;
    }

    private String readBody(InputStream inputStream) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            char[] buffer = new char[8192];
            StringBuilder builder = new StringBuilder();
            while (true) {
                int read = reader.read(buffer);
                if (read == -1) {
                    return builder.toString();
                }
                builder.append(buffer, 0, read);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public HttpResponse execute() {
        try {
            String responseBody = null;
            int responseCode;
            InputStream inputStream = null;
            HttpsURLConnection connection = null;
            try {
                String requestUrl = appendQuery(this.url, this.params);
                AppLogger.getInstance().info("GET Request URL: " + requestUrl);
                // The cast means the URL must use https. The connection is only configured from
                // here on; the exchange starts at connect.
                connection = (HttpsURLConnection) new URL(requestUrl).openConnection();
                // Both values are in milliseconds: ten seconds to connect and ten seconds for each
                // read.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestMethod("GET");
                for (Map.Entry<String, String> header : this.headers.entrySet()) {
                    connection.addRequestProperty(header.getKey(), header.getValue());
                }
                connection.connect();
                // For error status codes getInputStream throws an IOException. Such responses
                // leave through the catch block below, after cleanup, instead of coming back as an
                // HttpResponse.
                responseCode = connection.getResponseCode();
                inputStream = connection.getInputStream();
                if (inputStream != null) {
                    responseBody = readBody(inputStream);
                }
            } catch (Throwable th) {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
                throw th;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            connection.disconnect();
            return new HttpResponse(responseCode, responseBody);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public HttpRequest addHeader(String key, String value) {
        this.headers.put(key, value);
        return this;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not,
        // propagates unchanged. The RuntimeException return type is never actually produced.
        throw (T) thrown;
    }
}
