/*
 * Holds cipher parameters (algorithm, key passphrase, mode and padding) that are set only through
 * the constructors and exposed through getters, and it registers the BouncyCastle JCE provider
 * when the class loads.
 */
package unnamed;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.Security;
import java.util.Random;

public class CipherSettings {

	// Initilialize Java Cryptography Extension with BouncyCastle library
	static {
		// Runs once per class load, so the provider is available to JCE lookups before any
		// instance is used.
		Security.addProvider(new BouncyCastleProvider());
	}

	private static Random random = new Random();

	// Algorithm, Key Passphrase
	private String algorithm = "";
	private String key = "";

	// Mode, Padding, Salt, Iterations
	private String mode = "";
	private String padding = "";
	private byte[] salt = { 0x00, 0x00 };
	private int iterations = 0;

	public CipherSettings() {
		// By default the algorithm and key are empty and the cipher uses ECB mode with
		// PKCS7Padding, a padding name provided by BouncyCastle.
		this("", "", "ECB", "PKCS7Padding");
	}

	public CipherSettings(String algorithm, String key, String mode, String padding) {
		this.algorithm = algorithm;
		this.key = key;

		this.mode = mode;
		this.padding = padding;
	}

	public final String getAlgorithm() {
		return (algorithm);
	}

	// Key passphrase
	public final String getKey() {
		return (key);
	}

	// Mode and padding
	public final String getMode() {
		return (mode);
	}

	public final String getPadding() {
		return (padding);
	}

	/**
	 * Returns a fixed label, so the key and other settings never appear in string output.
	 */
	public final String toString() {
		return ("Crypto");
	}
}
