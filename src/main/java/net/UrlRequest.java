/*
 * Builds and runs a blocking HTTPS GET. The parameter map is URL-encoded into the query string,
 * headers gathered through addHeader are sent, and the body is read as UTF-8 and returned with the
 * status code as an HttpResponse. Headers must be added before execute, which reads the header map
 * only when it opens the connection.
 */
package net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import task.TaskGuard;

import logging.Logger;

public class UrlRequest {

    private final String url;
    private final Map params;
    private final Map headers;

    public UrlRequest(String url, Map params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap();
    }

    /**
     * Joins entries as key=value with '&' in the map's iteration order. Only values are
     * URL-encoded as UTF-8, and a null value gives an empty value, so {q:"a b", x:null} yields
     * "q=a+b&x=". Values must be Strings, and an empty map returns "".
     */
    private String encodeParams(Map params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        Iterator iter = params.entrySet().iterator();
        if (!iter.hasNext()) {
            return "";
        }
        Map.Entry firstParam = (Map.Entry)iter.next();//get first key-value pair

        sb.append((String)firstParam.getKey())
                .append("=")
                .append(firstParam.getValue()!=null?URLEncoder.encode((String) firstParam.getValue(), "UTF-8"):"");

        while(iter.hasNext()){
            Map.Entry nextParam = (Map.Entry) iter.next();
            sb.append("&")
                    .append((String)nextParam.getKey())
                    .append("=")
                    .append(nextParam.getValue()!=null?URLEncoder.encode((String) nextParam.getValue(), "UTF-8"):"");
        }
        return sb.toString();
    }

    private String appendQuery(String url, Map params) throws UnsupportedEncodingException {
        String query = this.encodeParams(params);
        if (query.isEmpty()) {
            return url;
        }

        if (url.contains("?")) {
            return url + ((url.endsWith("&"))? query : "&"+query);
        }
        else {
            return url + "?" + query;
        }
    }
    
    /**
     * Reads the whole stream as UTF-8 in 8192-char chunks until read returns -1; it leaves the
     * stream open, and execute closes it.
     */
    private String readStream(InputStream stream) throws IOException {
        Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        char[] rawBuffer = new char[8192];
        StringBuilder buffer = new StringBuilder();
        for (int readSize; (readSize = reader.read(rawBuffer)) != -1;) {
            buffer.append(rawBuffer, 0, readSize);
        }
        return buffer.toString();
    }

    public HttpResponse execute() throws IOException {
        TaskGuard.check();
        InputStream in = null;
        String contents = null;
        HttpsURLConnection cn = null;
        int statusCode = 0;
        
        try {
            String requestUrl = appendQuery(url, params);
            Logger.getInstance().info("GET Request URL: " + requestUrl);
            URL url = new URL(requestUrl);
            // The URL must use https, since the connection is cast to HttpsURLConnection.
            cn = (HttpsURLConnection) url.openConnection();
            // Both timeouts are 10 seconds.
            cn.setReadTimeout(10000);
            cn.setConnectTimeout(10000);
            cn.setRequestMethod("GET");
            for (Iterator it = headers.entrySet().iterator(); it.hasNext();){
                Map.Entry e = (Map.Entry) it.next();
                cn.addRequestProperty((String) e.getKey(), (String) e.getValue());
            }
            cn.connect();
            // For an error status the input stream call throws IOException, so execute propagates
            // it instead of returning a response, while the finally block still closes and
            // disconnects.
            statusCode = cn.getResponseCode();
            in = cn.getInputStream();
            if (in != null) {
            	contents = this.readStream(in);
            }
        }
        finally {
        	if (in != null) {
        		in.close();
        	}
        	if (cn != null) {
        		cn.disconnect();
        	}
        }
        return new HttpResponse(statusCode, contents);
    }

    /**
     * Returns this for chaining; a repeated name replaces the earlier value.
     */
    public UrlRequest addHeader(String name, String value) {
        this.headers.put(name, value);
        return this;
    }
}
