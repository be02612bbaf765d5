/*
 * Encrypts a string with AES in CBC mode using the class's fixed key and IV. The cipher is created
 * without padding, so the code zero-fills the plaintext itself up to a whole number of blocks. It
 * returns the ciphertext as single-line Base64 text, or an empty string if any step throws.
 */
package app.common;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {
    // 密码要求16个字符
    private static String key = "YOUR_AES_KEY_16B";
    // iv的长度必须是block_size个字节 这里为16
    private static String iv = "YOUR_AES_IV_16BY";

    //加密
    public static String encrypt(String clearText) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();

            byte[] plaintext = clearText.getBytes();
            int plaintextLength = plaintext.length;
            // Worked example: with a 16-byte block, a 20-byte plaintext gives 20 % 16 = 4, so the
            // length grows by 12 to 32. An exact multiple such as 32 is kept unchanged.
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }
            byte[] plaintextBytes = new byte[plaintextLength];
            // The new array starts zero-filled, so the bytes past the original text serve as the
            // padding.
            System.arraycopy(plaintext, 0, plaintextBytes, 0, plaintext.length);

            SecretKeySpec inputKey = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, inputKey, ivSpec);

            byte[] encrypted = cipher.doFinal(plaintextBytes);
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
