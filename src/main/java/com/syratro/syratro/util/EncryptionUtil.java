/*
 * Gathers three jobs behind a lazily created singleton: native calls that return map keys and a
 * signature check, string encryption with AES-GCM, and a date header for API requests. encrypt and
 * decrypt each derive the same AES-256 key on every call by running HMAC-SHA256 over the device's
 * Android ID. The HMAC key is a secret kept in the Android Keystore. Text encrypted here decrypts
 * only while that keystore entry and Android ID stay the same. The stored form is Base64 of the IV
 * followed by ciphertext and GCM tag.
 */
package com.syratro.syratro.util;

import app.helper.DateUtils;

import android.content.Context;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import app.resources2.AppState;
import app.resources2.DateFormats;

public class EncryptionUtil {

    static {
        // Runs once at class initialisation; if the library cannot load, initialisation fails and
        // the class cannot be used at all.
        System.loadLibrary("native-lib");
    }

    private final static String AES_TRANSFORMATION = "AES/GCM/NoPadding";
    private final static int GCM_IV_LENGTH = 12; // 推荐12字节
    /**
     * The IV is 12 bytes and the tag 128 bits (16 bytes); decrypt uses the same values to split
     * and check stored data, so changing either breaks every earlier ciphertext.
     */
    private final static int GCM_TAG_LENGTH = 128;

    private final static String ANDROID_KEYSTORE = "AndroidKeyStore";
    private final static String HMAC_KEY_ALIAS = "EncryptUtil_HMAC_Key";

    /**
     * INSTANCE is built when SingletonHolder is first initialised, and JVM class initialisation
     * makes that happen once even with concurrent callers.
     */
    public static EncryptionUtil getInstance() {
        return EncryptionUtil.SingletonHolder.INSTANCE;
    }

    public abstract static class SingletonHolder {
        public static final EncryptionUtil INSTANCE = new EncryptionUtil();
    }

    private static native String mapBoxKey(Object contextObject);

    private static native String googleMapKey(Object contextObject);

    private static native boolean checkSignature(Object contextObject);

    /**
     * When given null, each of these three wrappers passes the context held by AppState to the
     * native method instead.
     */
    public String getMapBoxKey(Context context) {
        return context != null ? mapBoxKey(context) : mapBoxKey(AppState.getInstance().getContext());
    }

    public String getGoogleMapKey(Context context) {
        return context != null ? googleMapKey(context) : googleMapKey(AppState.getInstance().getContext());
    }

    public boolean isSignatureApp(Context context) {
        return context != null ? checkSignature(context) : checkSignature(AppState.getInstance().getContext());
    }

    /**
     * Loads the Keystore (load(null) must come before any lookup) and reuses the key under the
     * fixed alias if present. Otherwise it generates an HMAC-SHA256 key limited to sign and
     * verify. A newly generated key changes every AES key derived afterwards, so earlier
     * ciphertexts no longer decrypt.
     */
    private static SecretKey getOrCreateHmacKey() throws IOException,
            InvalidAlgorithmParameterException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableKeyException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
        keyStore.load(null);

        // 如果已存在就复用
        SecretKey existingKey = (SecretKey) keyStore.getKey(HMAC_KEY_ALIAS, null);
        if (existingKey != null) {
            return existingKey;
        }

        // 否则生成新的 HMAC 密钥
        KeyGenerator keyGen = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_HMAC_SHA256,
                ANDROID_KEYSTORE
        );
        KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(
                HMAC_KEY_ALIAS,
                KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .build();
        keyGen.init(keyGenParameterSpec);
        return keyGen.generateKey();
    }

    /**
     * 通过KeyStore中的HMAC-SHA256密钥 + Android ID HMAC-SHA256 = 32 bytes => AES-256
     */
    private SecretKeySpec deriveAesKeyFromKeystoreAndAndroidId(Context context)
            throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException,  KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableKeyException, CertificateException {
        // 1) 获取（或创建）KeyStore中的HMAC密钥
        SecretKey hmacKey = getOrCreateHmacKey();

        // 2) 获取 Android ID
        String androidId = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID
        );
        // A null Android ID is replaced by a fixed string, so a key is still derived but no longer
        // varies with the device value.
        if (androidId == null) {
            androidId = "unknown_android_id";
        }

        // 3) 使用 HMAC-SHA256算法 + hmacKey 对 androidId 求哈希
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(hmacKey);
        // Deterministic: the same keystore key and Android ID give the same bytes, which is what
        // lets decrypt rebuild the key encrypt used.
        byte[] hmacBytes = mac.doFinal(androidId.getBytes(StandardCharsets.UTF_8));

        // 生成 AES-256 的密钥
        return new SecretKeySpec(hmacBytes, "AES");
    }

    /**
     * 加密
     */
    public String encrypt(Context context, String plainText)
            throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableKeyException, CertificateException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // decrypt rejects empty input the same way, so the empty string can never be encrypted and
        // read back.
        if (plainText == null || plainText.isEmpty()) {
            throw new IllegalArgumentException("plainText cannot be empty");
        }

        // 1) 派生 AES 密钥
        SecretKeySpec aesKey = deriveAesKeyFromKeystoreAndAndroidId(context);

        // 2) 初始化加密器
        Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
        byte[] iv = new byte[GCM_IV_LENGTH];
        // A fresh random IV per call makes two encryptions of the same text differ; GCM requires
        // that an IV is never reused with the same key.
        new SecureRandom().nextBytes(iv);
        GCMParameterSpec gcmSpec = new GCMParameterSpec(GCM_TAG_LENGTH, iv);
        cipher.init(Cipher.ENCRYPT_MODE, aesKey, gcmSpec);

        // 3) 加密
        byte[] ciphertextAndTag = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));

        // 4) 拼接 IV + CiphertextAndTag
        byte[] ivAndCipherText = new byte[iv.length + ciphertextAndTag.length];
        System.arraycopy(iv, 0, ivAndCipherText, 0, iv.length);
        System.arraycopy(ciphertextAndTag, 0, ivAndCipherText, iv.length, ciphertextAndTag.length);

        // 5) Base64
        return Base64.encodeToString(ivAndCipherText, Base64.NO_WRAP);
    }

    /**
     * 解密
     */
    public String decrypt(Context context, String encryptedBase64)
            throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableKeyException, CertificateException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (encryptedBase64 == null || encryptedBase64.isEmpty()) {
            throw new IllegalArgumentException("encryptedBase64 cannot be empty");
        }

        // 1) Base64 解码
        byte[] ivAndCipherText = Base64.decode(encryptedBase64, Base64.NO_WRAP);
        // A valid message is at least 12 IV bytes plus 16 tag bytes; this check rejects only
        // inputs with no ciphertext at all, and anything else too short fails in doFinal.
        if (ivAndCipherText.length <= GCM_IV_LENGTH) {
            throw new IllegalArgumentException("Invalid encrypted data");
        }

        // 2) 解析 IV 和 密文(含tag)
        byte[] iv = new byte[GCM_IV_LENGTH];
        byte[] cipherTextAndTag = new byte[ivAndCipherText.length - GCM_IV_LENGTH];
        System.arraycopy(ivAndCipherText, 0, iv, 0, GCM_IV_LENGTH);
        System.arraycopy(ivAndCipherText, GCM_IV_LENGTH, cipherTextAndTag, 0, cipherTextAndTag.length);

        // 3) 派生 AES 密钥
        SecretKeySpec aesKey = deriveAesKeyFromKeystoreAndAndroidId(context);

        // 4) 初始化解密器
        Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
        GCMParameterSpec gcmSpec = new GCMParameterSpec(GCM_TAG_LENGTH, iv);
        cipher.init(Cipher.DECRYPT_MODE, aesKey, gcmSpec);

        // 5) 解密
        byte[] plainBytes = cipher.doFinal(cipherTextAndTag);
        return new String(plainBytes, StandardCharsets.UTF_8);
    }

    /**
     * Builds a fresh one-entry map whose app_date value is the time DateUtils reports as server
     * now, formatted with DATE_TIME_FORMAT; nothing in it is encrypted.
     */
    public Map<String,String> getApiEncryptionCode() {
        Date currentDate = DateUtils.getInstance().getServerNow();
        String formattedDate = DateFormats.DATE_TIME_FORMAT.format(currentDate);

        Map<String,String> encryptionHeader = new HashMap<>();
        encryptionHeader.put("app_date",formattedDate);
        return encryptionHeader;
    }

    /**
     * Returns a new, empty JSONObject on each call, so a caller can add to it without affecting
     * others.
     */
    public JSONObject getApiEncryptionJson(){
        JSONObject encryptionObject = new JSONObject();
        return encryptionObject;
    }
}
