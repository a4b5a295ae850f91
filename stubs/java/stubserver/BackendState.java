package stubserver;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the stand-in server keeps in memory: the users the app registered, their tokens and
 * details, and the config database it serves. Tests may change it (ban an address, mark a phone
 * verified) the way the real backend's operators would.
 */
public class BackendState {

    /** One customer account. */
    public static class User {
        public String id;
        public String token;
        public String identity;
        public String loginType;
        public String tel = "";
        public String telVerified = "0";
        public String cityId = "1";
        public String status = "1";
        public JSONObject addressName;
        public final JSONArray favourites = new JSONArray();
    }

    public final List<StandInServer.Request> requests = new CopyOnWriteArrayList<>();
    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Set<String> bannedAddresses = ConcurrentHashMap.newKeySet();
    private int nextUserId = 1001;

    /** The config database the server hands out: the build's asset file, under this version. */
    public String configVersion = "100";
    public File configDatabase = new File(System.getProperty("standin.configDb",
            "target/assets/user_config_sqlite.sqlite"));

    public synchronized User userByToken(String token) {
        for (User user : users.values()) {
            if (user.token.equals(token)) {
                return user;
            }
        }
        return null;
    }

    /** The account of a social identity, made on its first sign-in. */
    public synchronized User userByIdentity(String loginType, String identity) {
        for (User user : users.values()) {
            if (identity.equals(user.identity) && loginType.equals(user.loginType)) {
                return user;
            }
        }
        User user = new User();
        user.id = String.valueOf(nextUserId++);
        user.identity = identity;
        user.loginType = loginType;
        users.put(user.id, user);
        return user;
    }

    /** A new session token for the user; the old one stops working. */
    public synchronized String newToken(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        return user.token;
    }

    public byte[] configBytes() throws Exception {
        return Files.readAllBytes(configDatabase.toPath());
    }

    public static String sha256(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
