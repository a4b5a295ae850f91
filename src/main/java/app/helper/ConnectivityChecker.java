/*
 * Provides network diagnostics through a lazily built singleton. It checks whether the device has
 * an active Wi-Fi or cellular network and probes for working internet access or a given URL's
 * reachability on a background thread. It also sorts Volley errors into timeouts or certificate
 * pinning failures, and renders the pinning rules from an XML resource as readable text. Each
 * async check runs its blocking HTTP work on a fresh single-thread executor, then posts the result
 * to the main looper so the callback runs on the UI thread. The executor is shut down from inside
 * its own task once the result is posted.
 */
package app.helper;

import android.content.Context;
import app.config.ServerConfig;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.syratro.syratro.model.PinInfoItem;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import app.resources2.XmlResourceIds;

public class ConnectivityChecker {

    /**
     * Holder idiom: the JVM initializes this nested class only on the first getInstance call, so
     * creation is lazy and happens once without explicit locking.
     */
    private static class NetworkCheckerHolder {
        public static final ConnectivityChecker INSTANCE = new ConnectivityChecker();
    }

    public static ConnectivityChecker getInstance()
    {
        return NetworkCheckerHolder.INSTANCE;
    }

    /**
     * Blocking probe that must run off the main thread, since Android forbids network I/O there.
     * It returns true only for an exact 204 status; any other code, a connect taking over 1500 ms,
     * or any IOException yields false.
     */
    private boolean hasInternetAccess() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ServerConfig.externalUrl("https://clients3.google.com/generate_204"))
                    .openConnection();
            connection.setRequestProperty("User-Agent", "Android");
            connection.setRequestProperty("Connection", "close");
            connection.setConnectTimeout(1500);
            connection.connect();
            // getResponseCode sends the request and reads the status line; a 200 page or a
            // redirect counts as no access here, because only 204 passes.
            return connection.getResponseCode() == 204;
        } catch (IOException e) {
            return false;
        } finally {
            // Disconnect runs on success and failure alike; the null check covers an exception
            // thrown before openConnection returned.
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Works like hasInternetAccess but for any URL, with a 2000 ms connect timeout, and accepts
     * any 2xx or 3xx status: 301 gives true, 404 gives false. A malformed URL throws
     * MalformedURLException, an IOException, so it also gives false.
     */
    private boolean isUrlReachable(String urlString) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urlString)
                    .openConnection();
            connection.setRequestProperty("User-Agent", "Android");
            connection.setRequestProperty("Connection", "close");
            connection.setConnectTimeout(2000);
            connection.connect();
            int responseCode = connection.getResponseCode();
            return responseCode >= 200 && responseCode < 400;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    // Falls back to the given host when it cannot be resolved
    private String resolveHostAddress(String host) {
        try {
            // Blocking DNS lookup that returns the textual IP literal of the first resolved
            // address.
            return InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            return host;
        }
    }

    /**
     * Runs the callback synchronously on the caller's thread: true only when the error is a
     * TimeoutError or a subclass, false for every other error, including null.
     */
    public void checkTimeoutError(VolleyError error, TimeoutCallback callback) {
        if (error instanceof TimeoutError) {
            callback.onResult(true); // timeout error
        } else {
            callback.onResult(false);
        }
    }

    public void checkUrlAsync(String urlString, HostCheckCallback callback) {

        // A new executor for each call; the task shuts it down itself after posting, so its thread
        // ends once this check completes.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        // Both the HTTP probe and the DNS lookup block, so they run on the worker thread rather
        // than on the caller's.
        executor.execute(() -> {
            boolean reachable = isUrlReachable(urlString);

            String hostAddress = null;
            // A malformed URL is caught here and leaves hostAddress null. The callback still
            // fires, with reachable false, because the probe failed on the same URL, and with a
            // null host.
            try {
                URL url = new URL(urlString);
                hostAddress = resolveHostAddress(url.getHost());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The posted lambda can only capture an effectively final variable, hence the copy.
            final String finalHost = hostAddress;
            handler.post(() -> callback.onResult(reachable, finalHost));

            executor.shutdown();
        });
    }

    public interface HostCheckCallback {
        void onResult(boolean reachable, String host);
    }


    public interface ReachabilityCallback {
        void onResult(boolean isReachable);
    }

    public interface TimeoutCallback {
        void onResult(boolean isTimeout);
    }

    /**
     * Same background-then-main-thread pattern as checkUrlAsync, but uses the 204 probe.
     */
    public void checkInternetAsync(ReachabilityCallback callback) {

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            boolean reachable = hasInternetAccess();
            handler.post(() -> callback.onResult(reachable));
            executor.shutdown();
        });
    }

    /**
     * Synchronous and offline: it reads only the system's view of the active network, so it does
     * not prove internet access. It returns true only when that network has a Wi-Fi or cellular
     * transport, so an Ethernet-only connection returns false.
     */
    public boolean isNetworkConnected(Context context){

        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if(connectivityManager == null){
            //unable to get connect service
            return false;
        }

        Network activeNetwork = connectivityManager.getActiveNetwork();

        if(activeNetwork == null){
            //activeNetwork connect is null
            return false;
        }

        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);

        if(networkCapabilities != null){
            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        }

        return false;
    }

    /**
     * Walks the whole cause chain of a NoConnectionError. It returns true at the first
     * SSLHandshakeException whose message contains "pin" or "verification", or the first
     * SSLPeerUnverifiedException whose message contains "pin", ignoring case. Other error types,
     * null, and chains with no match give false.
     */
    public boolean isPinningFailure(VolleyError error) {
        if (error == null) return false;

        if (error instanceof com.android.volley.NoConnectionError) {
            Throwable cause = error.getCause();
            while (cause != null) {
                if (cause instanceof SSLHandshakeException) {
                    // A null message becomes empty, so the contains checks fail quietly instead of
                    // throwing.
                    String msg = cause.getMessage() != null ? cause.getMessage() : "";
                    if (msg.toLowerCase().contains("pin") || msg.toLowerCase().contains("verification")) {
                        return true;
                    }
                }
                if (cause instanceof SSLPeerUnverifiedException) {
                    String msg = cause.getMessage() != null ? cause.getMessage() : "";
                    if (msg.toLowerCase().contains("pin")) {
                        return true;
                    }
                }
                cause = cause.getCause();
            }
        }
        return false;
    }

    /**
     * Streams the XML resource with a pull parser, collecting one PinInfoItem per domain-config
     * element, and formats the items only after parsing finishes. Any exception is printed and
     * swallowed; the builder is still empty at that point, so the method then returns an empty
     * string.
     */
    public String getPinConfigText(Context context) {
        List<PinInfoItem> pinInfoItems = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        XmlResourceParser parser = context.getResources().getXml(XmlResourceIds.networkSecurityConfig);
        try {
            PinInfoItem currentConfig = null;

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    if ("domain-config".equals(tagName)) {
                        // A new domain-config start replaces any item in progress. Child tags
                        // outside a domain-config are ignored because currentConfig is null there.
                        currentConfig = new PinInfoItem();
                    } else if ("domain".equals(tagName) && currentConfig != null) {
                        // nextText consumes the text and stops on the matching end tag, so the
                        // parser.next below moves past it. If a domain-config holds several domain
                        // tags, the last one wins.
                        currentConfig.domain = parser.nextText().trim();
                    } else if ("pin-set".equals(tagName) && currentConfig != null) {
                        currentConfig.expiration = parser.getAttributeValue(null, "expiration");
                    } else if ("pin".equals(tagName) && currentConfig != null) {
                        String digest = parser.getAttributeValue(null, "digest");
                        // Only SHA-256 pins are kept; pins with any other or a missing digest
                        // attribute are read past and dropped.
                        String pinValue = parser.nextText().trim();
                        if ("SHA-256".equalsIgnoreCase(digest)) {
                            currentConfig.pinsBase64.add(pinValue);
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    // An item is committed on its closing tag, and the slot is cleared so later
                    // child tags are ignored until the next domain-config.
                    if ("domain-config".equals(parser.getName()) && currentConfig != null) {
                        pinInfoItems.add(currentConfig);
                        currentConfig = null;
                    }
                }
                eventType = parser.next();
            }

            // Output starts with two blank lines. Each domain then gets a block: "Domain: x",
            // "Expiration: y", one "Pin(SHA-256): ..." line per pin, and a blank line. A missing
            // expiration attribute prints as "null".
            stringBuilder.append("\n\n");
            for (PinInfoItem pinInfo : pinInfoItems) {
                stringBuilder.append("Domain: ").append(pinInfo.domain).append("\n");
                stringBuilder.append("Expiration: ").append(pinInfo.expiration).append("\n");
                for (String pin : pinInfo.pinsBase64) {
                    stringBuilder.append("Pin(SHA-256): ").append(pin).append("\n");
                }
                stringBuilder.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after a parse error, so the resource parser is always released.
            parser.close();
        }

        return stringBuilder.toString();
    }
}
