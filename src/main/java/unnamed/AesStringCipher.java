package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES based string cipher.
 */
@SuppressLint("Assert")
public class AesStringCipher {
    // UTF-8 encoding
    public static final Charset utf8 = Charset.forName("UTF-8");

    /**
     * Class <code>EncryptionException</code> describes an encryption exception.
     */
    public class EncryptionException extends CryptoException {
        public EncryptionException(Throwable cause) {
            super(cause);
        }
    }
/**
 * Class <code>DecryptionException</code> describes an decryption exception.
 * Wraps the decryption exception.
 */
    public class DecryptionException extends CryptoException {
    public DecryptionException(Throwable cause) {
        super(cause);
    }
}

/**
 * Class <code>CryptoException</code> describes an base of crypto exception.
 */
    public class CryptoException extends RuntimeException {
    public CryptoException(Throwable cause) {
        super(cause);
    }
}
	public final Cipher cipher;
	public final SecretKeySpec secretKey;
 /**
 * Create an crypto <code>AesStringCipher</code> instance.
 * 
 * @param cipher
 *            The crypto cipher.
 * @param secretKey
 *            The private key.
 */
	public AesStringCipher(Cipher cipher, SecretKeySpec secretKey) {
		this.cipher = cipher;
		this.secretKey = secretKey;
	}

	/**
	 * Create an crypto <code>AesStringCipher</code> instance.
	 * 
	 * @param cipher
	 *            The crypto cipher.
	 * @param privateKey
	 *            The private key.
	 */
	public AesStringCipher(Cipher cipher, byte[] privateKey) {
		this(cipher, createSecretKey(cipher, privateKey));
	}
 /**
	 * 
	 * @param privateKey
	 *            The private key.
	 */
 	public AesStringCipher(Cipher cipher, String privateKey) {
	 	this(cipher, privateKey.getBytes(utf8));
 }
	 /**
	 * Create an crypto <code>AesStringCipher</code> instance.
	 * 
	 * @param context
	 *            The context.
	 */
	public AesStringCipher(Cipher cipher, Context context) {
		this(cipher, deriveKey(context));
	}
	 /**
	 * Get the key.
	 * 
	 * @param context
	 *            The context.
	 * @return The key.
	 */
	public static byte[] deriveKey(Context context) {
		byte[] secureIdentifier = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID).getBytes(utf8);
		byte[] packageName = context.getPackageName().getBytes(utf8);
		byte[] result = md5(packageName);
		for (int i = 0; i < secureIdentifier.length; i++) {
			result[i] = (byte) (result[i] ^ secureIdentifier[i]);
		}
		return result;
	}
 /**
	 * Create <code>Cipher</code> instance.
	 * 
	 * @return The instance.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static Cipher getCipher() {
		try {
			return Cipher.getInstance("AES/CBC/PKCS5Padding", "AndroidOpenSSL");
		} catch (NoSuchProviderException | NoSuchAlgorithmException | NoSuchPaddingException e) {
			throw new AssertionError(e);
		}
}
 /**
	 * Encrypt string with AES algo.
	 * 
	 * @param plainText
	 *            The text.
	 * @return The Encrypt string.
	 */
public String encrypt(String plainText) {
		final byte[] encryptedBytes;
		try {
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			encryptedBytes = cipher.doFinal(plainText.getBytes(utf8));
		} catch (Exception e) {
			throw new EncryptionException(e);
		}
		byte[] iv = cipher.getIV();
		byte[] ciphertextBytes = new byte[iv.length + encryptedBytes.length];
		System.arraycopy(iv, 0, ciphertextBytes, 0, iv.length);
		System.arraycopy(encryptedBytes, 0, ciphertextBytes, iv.length, encryptedBytes.length);

		return Base64 .encodeToString(ciphertextBytes, Base64.NO_WRAP);
	}
 	/**
	 * Decrypt string with AES algo.
	 * 
	 * @param ciphertext
	 *            The encrypt string.
	 * @return The Decrypt string.
	 */
public String decrypt(String ciphertext) {
		final byte[] plainTextBytes;
		byte[] ciphertextBytes = Base64.decode(ciphertext.getBytes(utf8), Base64.NO_WRAP);
		try {
			cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(ciphertextBytes, 0, 16));
			plainTextBytes = cipher.doFinal(ciphertextBytes, 16, ciphertextBytes.length - 16);
		} catch (Exception e) {
			throw new DecryptionException(e);
		}
		return new String(plainTextBytes, utf8);
	}
 	/**
	 * MD5 hash algo.
	 * 
	 * @param bytes
	 *            Bytes for hash.
	 * @return The hash for bytes.
	 */
	public static byte[] md5(byte[] bytes) {
		final MessageDigest md5Digest;
		try {
			md5Digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new AssertionError(e);
		}
		return md5Digest.digest(bytes);
	}
 	/**
	 * Create an secret key instance.
	 * 
	 * @param privateKey
	 *            The private key.
	 * @return The instance.
	 */
	public static SecretKeySpec createSecretKey(Cipher cipher, byte[] privateKey) {
		if (privateKey.length < 16) {
			throw new IllegalArgumentException(
					"private key is too short. " + "Expected=" + 16 + " but got=" + privateKey.length);
		} else if (privateKey.length > 16) {
			throw new IllegalArgumentException(
					"private key is too long. " + "Expected=" + 16 + " but got=" + privateKey.length);
		}
		return new SecretKeySpec(privateKey, cipher.getAlgorithm());
	}
}
