/*
 * Checks AesEncryptor.encrypt by decrypting its Base64 output with AES/CBC and no padding, so any
 * zero fill stays visible in the result. The key and IV bytes are read by reflection from
 * AesEncryptor's private static String fields.
 */
package app.common;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The `params` field of every request: AES/CBC over the text zero-padded to whole blocks, Base64. */
@RunWith(RobolectricTestRunner.class)
public class AesEncryptorTest {

    private static byte[] decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret("key"), "AES"), new IvParameterSpec(secret("iv")));
        return cipher.doFinal(Base64.decode(base64, Base64.NO_WRAP));
    }

    private static byte[] secret(String name) throws Exception {
        Field f = AesEncryptor.class.getDeclaredField(name);
        f.setAccessible(true);
        // getBytes() uses the platform default charset.
        return ((String) f.get(null)).getBytes();
    }

    @Test
    public void textIsZeroPaddedToTheNextBlock() throws Exception {
        String json = "{\"mobile\":\"13800138000\",\"pwd\":\"abc123\"}";
        byte[] plain = decrypt(AesEncryptor.encrypt(json));
        // The JSON is 39 bytes, so it is zero-filled to three 16-byte blocks (48 bytes); stripping
        // the NUL characters recovers the original text.
        assertEquals(48, plain.length);
        assertEquals(json, new String(plain, StandardCharsets.UTF_8).replace("\0", ""));
        assertEquals(0, plain[plain.length - 1]);
    }

    @Test
    public void wholeBlocksGetNoExtraBlock() throws Exception {
        String sixteen = "0123456789abcdef";
        // Inputs of 16 and 32 bytes come back as 16 and 32 bytes, with no zero bytes added.
        assertEquals(16, decrypt(AesEncryptor.encrypt(sixteen)).length);
        assertEquals(sixteen + sixteen, new String(decrypt(AesEncryptor.encrypt(sixteen + sixteen))));
    }
}
