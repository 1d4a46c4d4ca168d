/*
 * Encrypts and decrypts byte arrays with AES in ECB mode with PKCS5 padding, using the US-ASCII
 * bytes of a key string as the raw key. Both methods log any exception and return null instead of
 * throwing, so callers must check for null.
 */
package app.account2;

import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    public static final String ALGORITHM = "AES";
    public static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static byte[] encrypt(byte[] source, String secretKey) {
        try {
            // AES accepts only 16, 24 or 32 key bytes, so the key string must have one of those
            // lengths; otherwise init throws and null is returned. Characters outside US-ASCII are
            // encoded as '?'.
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(StandardCharsets.US_ASCII), ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] result = cipher.doFinal(source);
            return result;
        } catch (Exception e) {
            String errMsg = e.getMessage();
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = "exception";
            }
            Log.e("MiloSecretUtil", errMsg);
            return null;
        }
    }

    public static byte[] decrypt(byte[] source, String secretKey) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(StandardCharsets.US_ASCII), ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            // A wrong key or truncated input usually fails here on padding or block size, which
            // also ends in null.
            byte[] result = cipher.doFinal(source);
            return result;
        } catch (Exception e) {
            String errMsg = e.getMessage();
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = "exception";
            }
            Log.e("MiloSecretUtil", errMsg);
            return null;
        }

    }

}
