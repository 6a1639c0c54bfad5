// Stand-in for the platform's server (can't be had): the server side of the app's encryption.
// Symmetric: AES/CBC/PKCS5Padding, key = MD5 of the UTF-8 key text, zero IV, upper-case hex text
// (the app's com.b.a.crypto.AesUtils). Login: RSA/ECB/PKCS1Padding over Base64 text, opened with
// the private half of the pair whose public half ships as the app's res/raw/publickey.
package server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class ServerCrypto {

    /**
     * The app's symmetric key: the same value as com.dorvodex.api.config.AppKeys.cryptKey. Requests
     * made before login are encrypted with it, so the server holds it too.
     */
    static final String CRYPT_KEY = "Dv7kQ2pX9mR4tW6z";

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();

    private ServerCrypto() {
    }

    /** Encrypts UTF-8 text with the given key text; upper-case hex. */
    static String encrypt(String key, String plain) {
        try {
            return hex(aes(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    static String encrypt(String plain) {
        return encrypt(CRYPT_KEY, plain);
    }

    /** Decrypts hex text with the app key; null when the text is empty or not valid ciphertext. */
    static String decrypt(String hexText) {
        if (hexText == null || hexText.isEmpty() || hexText.length() % 2 != 0) {
            return null;
        }
        try {
            byte[] bytes = new byte[hexText.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hexText.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(aes(Cipher.DECRYPT_MODE, CRYPT_KEY).doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher aes(int mode, String key) throws Exception {
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(new byte[16]));
        return cipher;
    }

    /** MD5 of the UTF-8 text as 32 upper-case hex digits, as the app's PasswordEncoder makes it. */
    static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens the login payload: Base64 text (line breaks allowed) of RSA ciphertext. The app asks
     * for plain "RSA", which is PKCS#1 padding on the JVM (and so under Robolectric) but no
     * padding on an Android device, so an unpadded block is accepted as well.
     */
    static String rsaDecrypt(PrivateKey key, String base64) throws Exception {
        byte[] bytes = Base64.getMimeDecoder().decode(base64);
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (javax.crypto.BadPaddingException e) {
            Cipher raw = Cipher.getInstance("RSA/ECB/NoPadding");
            raw.init(Cipher.DECRYPT_MODE, key);
            byte[] block = raw.doFinal(bytes);
            int start = 0;
            while (start < block.length && block[start] == 0) {
                start++;
            }
            return new String(block, start, block.length - start, StandardCharsets.UTF_8);
        }
    }

    /** Reads the serialized private key (a java.security.KeyRep written by ObjectOutputStream). */
    static PrivateKey loadPrivateKey(File file) throws IOException {
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
        try {
            return (PrivateKey) in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        } finally {
            in.close();
        }
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    static String randomDigits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append((char) ('0' + RANDOM.nextInt(10)));
        }
        return sb.toString();
    }

    static String hex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0x0f];
            out[2 * i + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
