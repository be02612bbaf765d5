// Stand-in for the app's backend, which cannot be had: own code written from the app's callers.
// The wire crypto: what app.common.AesEncryptor and app.common.PasswordEncoder do on the phone.
package zdoa.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ZdoaCrypto {

    // The same key and iv as app.common.AesEncryptor (16 bytes each).
    private static final byte[] KEY = "YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "YOUR_AES_IV_16BY".getBytes(StandardCharsets.UTF_8);

    private ZdoaCrypto() {
    }

    /** What AesEncryptor.encrypt sends: Base64 of AES/CBC/NoPadding over the text zero-padded to 16. */
    public static String encrypt(String clearText) {
        try {
            byte[] plain = clearText.getBytes(StandardCharsets.UTF_8);
            byte[] padded = new byte[(plain.length + 15) / 16 * 16];
            System.arraycopy(plain, 0, padded, 0, plain.length);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return Base64.getEncoder().encodeToString(cipher.doFinal(padded));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The reverse: decrypts and strips the trailing zero bytes of the padding. */
    public static String decrypt(String base64) {
        try {
            byte[] data = Base64.getDecoder().decode(base64.trim());
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            byte[] plain = cipher.doFinal(data);
            int end = plain.length;
            while (end > 0 && plain[end - 1] == 0) {
                end--;
            }
            return new String(plain, 0, end, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("params cannot be decrypted", e);
        }
    }

    /** What PasswordEncoder.encode sends for a password: MD5 of the UTF-8 text, 32 lower-case hex digits. */
    public static String encodePassword(String password) {
        return hex(digest("MD5", (password == null ? "" : password).getBytes(StandardCharsets.UTF_8)));
    }

    static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /** Qiniu's etag of a small file (under 4 MiB): url-safe Base64 of 0x16 followed by the SHA-1. */
    static String etag(byte[] data) {
        byte[] sha1 = digest("SHA-1", data);
        byte[] tagged = new byte[sha1.length + 1];
        tagged[0] = 0x16;
        System.arraycopy(sha1, 0, tagged, 1, sha1.length);
        return Base64.getUrlEncoder().encodeToString(tagged);
    }
}
