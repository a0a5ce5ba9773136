package unnamed;

import org.bouncycastle.crypto.digests.SHA1Digest;

import java.util.Random;

/**
 * <p>Title: DigestRandom</p>
 * <p>Description: Random generator that derives its output from a SHA-1 digest
 * of the fed seed and a running counter.</p>
 */
public class DigestRandom extends Random
{
	private static DigestRandom instance = new DigestRandom();

	private long counter = 1;

	private SHA1Digest digest = new SHA1Digest();

	private byte[] digestOutput = new byte[digest.getDigestSize()];

	/** Integer buffer byte array */
	private byte[] intBuffer = new byte[4];

	/** Long buffer byte array */
	private byte[] longBuffer = new byte[8];

	/**
	 * This constructor initializes the random generator with the current time.
	 * The seed can later be extended using the feedSeed() method.
	 */
	public DigestRandom()
	{
		// Random(long) calls the overridden setSeed(0) before this class's fields are set; setSeed
		// ignores zero, so the still-null digest is not touched.
		super(0);
		setSeed(System.currentTimeMillis());
	}

	/**
	 * This method feeds some seed in the random generator.
	 *
	 * @param seed    The bytes that will be hashed to form the new seed.
	 */
	public final void feedSeed(byte[] seed)
	{
		// A null seed throws NullPointerException; fed bytes only accumulate until the next
		// nextBytes() call finalizes the digest.
		digest.update(seed, 0, seed.length);
	}

	/**
	 * This method returns some bytes from the random number generator.
	 * @param byteArray The byte array to be filled by the generator.
	 */
	public final void nextBytes(byte[] byteArray)
	{
		int i = 0;
		byte[] counterBytes;

		// We have to fill the entire array.
		digest.doFinal(digestOutput, 0);

		// Each digest gives 20 bytes; for example, 50 bytes use three digests (20 + 20 + 10), each
		// new one hashing the counter and the previous output.
		for (int b = 0; b != byteArray.length; b++)
		{
			if (i == digestOutput.length)
			{
				counterBytes = toBytes(counter++);
				digest.update(counterBytes, 0, counterBytes.length);
				digest.update(digestOutput, 0, digestOutput.length);
				digest.doFinal(digestOutput, 0);
				i = 0;
			}
			byteArray[b] = digestOutput[i++];
		}

		// doFinal resets the digest, so the counter and last output are fed back here; without
		// this the next call would start from an empty digest.
		counterBytes = toBytes(counter++);
		digest.update(counterBytes, 0, counterBytes.length);
		digest.update(digestOutput, 0, digestOutput.length);
	}

	/**
	 * This method feeds a long seed into the random number generator; zero is ignored.
	 */
	public final void setSeed(long seed)
	{
		if (seed != 0)
		{
			feedSeed(toBytes(seed));
		}
	}

	/**
	 * This method returns a random int number built from four random bytes.
	 */
	public final int nextInt()
	{

		nextBytes(intBuffer);

		int ret = 0;
		for (int i = 0; i < 4; i++)
		{
			// Big-endian: the bytes 01 02 03 04 give 0x01020304.
			ret = (ret << 8) + (intBuffer[i] & 0xff);
		}
		return ret;
	}

	/**
	 * This method returns an int holding the given number of random bits.
	 */
	protected final int next(int bitCount)
	{

		// The number of bytes to return
		int numBytes = (bitCount + 7) / 8;
		byte[] bytes = new byte[numBytes];

		//Create the random bytes array with length in numBytes 
		nextBytes(bytes);

		// For example, bitCount 12 reads 2 bytes and the mask keeps the low 12 bits.
		int ret = 0;
		for (int i = 0; i < numBytes; i++)
		{
			ret = (ret << 8) + (bytes[i] & 0xff);
		}

		// Keep only the requested number of bits
		return ret & ((1 << bitCount) - 1);
	}

	/**
	 * This method writes bytes of a long into the shared buffer and returns it.
	 */
	private final byte[] toBytes(long n)
	{
		for (int i = 0; i != 8; i++)
		{
			n >>>= (8 * i);
			longBuffer[i] = (byte) n;
		}

		// Returns the shared buffer, which the next call overwrites, so callers must use it before
		// calling again.
		return longBuffer;
	}
}
