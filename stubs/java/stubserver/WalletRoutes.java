package stubserver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import stubserver.BackendState.User;
import stubserver.BackendState.WalletTransaction;

/**
 * The stand-in server's paths for the wallet screens (see Routes): the user's wallets
 * (get_user_wallet, one per currency, the sum of its done transactions), its transactions in one
 * currency (get_tran), a card payment (create_tran_netopia_verify books a pending card payment in
 * the currency of the user's city and hands the gateway's env_key and data), and the card gateway
 * itself (Netopia's page, at "/" of this server): a billing service, it answers unpaid; only
 * BackendState.markPaid, which a test calls, makes a payment paid.
 */
final class WalletRoutes {

    /** What a card payment credits to the wallet, as the pay server books it. */
    static final String CARD_PAYMENT_AMOUNT = "-1.00";

    /** The currency of each city, as the config database's city rows give it. */
    private static final Map<String, String> CITY_CURRENCY = Map.of("1", "1", "2", "2");

    private WalletRoutes() {
    }

    static void install(StandInServer server) {
        BackendState state = server.state;

        // The wallets (ApiPaths.userWalletPath): [{currency_id, amount}] per currency with done ones.
        server.route("/pay/get_user_wallet", request -> {
            User user = state.walletOutage ? null : state.userByToken(request.get("access_token"));
            if (user == null) {
                return refuse(state);
            }
            Map<String, Double> sums = new LinkedHashMap<>();
            for (WalletTransaction t : state.walletTransactions) {
                if (t.uid.equals(user.id) && t.dateDone != null) {
                    sums.merge(t.currencyId, Double.parseDouble(t.amount), Double::sum);
                }
            }
            JSONArray wallets = new JSONArray();
            for (Map.Entry<String, Double> sum : sums.entrySet()) {
                wallets.put(new JSONObject().put("currency_id", sum.getKey())
                        .put("amount", String.format(java.util.Locale.ROOT, "%.2f", sum.getValue())));
            }
            return StandInServer.ok(wallets);
        });

        // The transactions of one currency (ApiPaths.getTranPath): currency_id; pending ones too.
        server.route("/pay/get_tran", request -> {
            User user = state.walletOutage ? null : state.userByToken(request.get("access_token"));
            if (user == null) {
                return refuse(state);
            }
            if (!CITY_CURRENCY.containsValue(request.get("currency_id"))) {
                return StandInServer.answer("961", "Unknown currency", null);
            }
            JSONArray list = new JSONArray();
            for (WalletTransaction t : state.walletTransactions) {
                if (t.uid.equals(user.id) && t.currencyId.equals(request.get("currency_id"))) {
                    list.put(new JSONObject().put("id", t.id).put("uid", t.uid).put("bid", t.bid)
                            .put("tran_id", t.id).put("currency_id", t.currencyId).put("status", t.status)
                            .put("amount", t.amount).put("amount0", t.amount).put("nature", t.nature)
                            .put("date_cr", utc(t.dateCr))
                            .put("date_done", t.dateDone == null ? JSONObject.NULL : utc(t.dateDone)));
                }
            }
            return StandInServer.ok(list);
        });

        // A card payment (ApiPaths.createTranNetopiaVerifyPath): a pending top-up in the currency
        // of the user's city, and what the app posts to the gateway (NetopiaItem bid, env_key, data).
        server.route("/pay/create_tran_netopia_verify", request -> {
            User user = state.walletOutage ? null : state.userByToken(request.get("access_token"));
            if (user == null) {
                return refuse(state);
            }
            String currency = CITY_CURRENCY.get(user.cityId);
            if (currency == null) {
                return StandInServer.answer("962", "Card payment is not available in this city", null);
            }
            WalletTransaction t = state.addWalletTransaction(user, currency, "1", CARD_PAYMENT_AMOUNT, false);
            String data = Base64.getEncoder().encodeToString(new JSONObject().put("bid", t.bid)
                    .put("amount", t.amount).put("currency_id", currency).toString().getBytes(StandardCharsets.UTF_8));
            return StandInServer.ok(new JSONObject().put("bid", t.bid)
                    .put("env_key", UUID.randomUUID().toString()).put("data", data));
        });

        // The card gateway's page for a posted env_key and data: paid payments call the app's
        // bridge MyAndroid.successPayment(), the others show "not paid" with a retry.
        server.route("/", request -> {
            if (!request.path.equals("/")) {
                return null;
            }
            String bid;
            try {
                bid = new JSONObject(new String(Base64.getDecoder().decode(request.get("data")),
                        StandardCharsets.UTF_8)).getString("bid");
            } catch (Exception e) {
                return page("Invalid payment request", "");
            }
            for (WalletTransaction t : state.walletTransactions) {
                if (t.bid.equals(bid) && t.dateDone != null) {
                    return page("Payment accepted", "<script>MyAndroid.successPayment();</script>");
                }
            }
            return page("Payment not completed",
                    "<button onclick=\"MyAndroid.retryPayment()\">Try again</button>");
        });
    }

    /** The app's answer to an unknown token, or HTTP 500 while the pay server is down. */
    private static Object refuse(BackendState state) throws Exception {
        if (state.walletOutage) {
            throw new IllegalStateException("pay server down");
        }
        return StandInServer.answer("712", "login expired", null);
    }

    private static String utc(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static byte[] page(String title, String body) {
        return ("<html><body><h1>" + title + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
