package com.b.a.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;


public class AesUtils {
	
	public static final String TAG = "AESUtils";


	public static String encodeHex(String text) {

		return encodeHex(text.getBytes());

	}

	// The first argument seeds the key, the second is the cleartext
	public static String encrypt(String keySeed, String cleartext) {

		byte[] encryted = null;
		try {
			encryted = aesEncrypt(deriveKey(keySeed.getBytes()),
					cleartext.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null == encryted ? null : encodeHex(encryted);

	}


	public static String encodeHex(byte[] bytes) {

		if (bytes == null) {

			return "";

		}

		StringBuffer hex = new StringBuffer(2 * bytes.length);

		for (int i = 0; i < bytes.length; ++i) {

			appendHexByte(hex, bytes[i]);

		}

		return hex.toString();

	}


	private static final String HEX = "0123456789ABCDEF";


	private static void appendHexByte(StringBuffer buf, byte b) {

		buf.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));

	}


	private static byte[] aesEncrypt(byte[] key, byte[] cleartext)

	throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(
				new byte[cipher.getBlockSize()]));

		return cipher.doFinal(cleartext);

	}

	public static String hexToString(String hex) {

		return new String(hexToBytes(hex));

	}

	// The first argument seeds the key, the second is the hex-encoded ciphertext
	public static String decrypt(String keySeed, String cipherHex) {

		String result = null;
		byte[] decryted = null;
		try {
			decryted = aesDecrypt(deriveKey(keySeed.getBytes()),
					hexToBytes(cipherHex));
			result = new String(decryted);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}

	// Derives a 128-bit AES key from the given bytes. The seeded SHA1PRNG of the "Crypto" provider
	// used before is gone (Android 7+, never on the JVM) and other SHA1PRNGs ignore the seed, so
	// the key is the MD5 digest of the seed, the same on every runtime and on the server.
	private static byte[] deriveKey(byte[] seed)

	throws NoSuchAlgorithmException, NoSuchProviderException {

		return MessageDigest.getInstance("MD5").digest(seed);

	}

	private static byte[] aesDecrypt(byte[] key, byte[] encrypted)

	throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

		cipher.init(Cipher.DECRYPT_MODE, skeySpec,

		new IvParameterSpec(new byte[cipher.getBlockSize()]));

		return cipher.doFinal(encrypted);

	}

	public static byte[] hexToBytes(String hex) {

		int length = hex.length() / 2;

		byte[] bytes = new byte[length];

		for (int i = 0; i < length; ++i) {

			bytes[i] = Integer.valueOf(hex.substring(i * 2, i * 2 + 2), 16)

			.byteValue();

		}

		return bytes;

	}

}
