/*
 * Decides whether a certificate chain is trusted by matching each certificate either against one
 * fixed issuer name or against certificates loaded from a local Java trust store. The constructor
 * locates the store once (the javax.net.ssl.trustStore property first, then jssecacerts, then
 * cacerts under java.home) and fills acceptedIssuers. The two trust checks only read that array
 * afterwards. Client and server checks share the same logic.
 */
package unnamed;

import com.sun.net.ssl.X509TrustManager;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

class CacertsTrustManager implements X509TrustManager
{
	private X509Certificate [] acceptedIssuers = null;

	// Constructor
	public CacertsTrustManager()
	{
		super();
		findTrustStore();
	}

	public final boolean isClientTrusted(X509Certificate [] chain)
	{
		return isServerTrusted(chain);
	}

	public final boolean isServerTrusted(X509Certificate [] chain)
	{
		// The loop stops at the first certificate that passes; a null or empty chain returns
		// false.
		for (int i = 0; (chain != null) && (i < chain.length); i++)
		{
			X509Certificate cert = chain[i];
			String strCaCertIssuerName =
				"EmailAddress=ca@vendor.example, CN=Vendor CA, OU=Certificate Authority, O=Vendor Company Limited, L=Hong Kong, ST=Hong Kong SAR, C=CN";
			// The comparison ignores case and matches the whole distinguished-name string.
			if (strCaCertIssuerName.equalsIgnoreCase(cert.getIssuerDN().getName()))
			{
				return true;
			}

			for (int j = 0; (acceptedIssuers != null) && (j < acceptedIssuers.length); j++)
			{
				// A match is by certificate equality with a stored entry, not by looking up the
				// issuer.
				if (cert.equals(acceptedIssuers[j]))
				{
					return true;
				}
			}
		}
		return false;
	}

	public final X509Certificate [] getAcceptedIssuers()
	{
		// Stays null when no store file exists or loading fails before the array is allocated.
		return acceptedIssuers;
	}

	private final void findTrustStore()
	{
		File cacertsFile = null;
		String JAVA_HOME = System.getProperty("java.home");
		String sJssecacerts = JAVA_HOME +
			File.separator + "lib" +
			File.separator + "security" +
			File.separator + "jssecacerts";

		String sCacerts = JAVA_HOME +
			File.separator + "lib" +
			File.separator + "security" +
			File.separator + "cacerts";

		String javaxNetSslTrustStore = System
			.getProperty("javax.net.ssl.trustStore");

		// An explicit property wins even if that file does not exist; loadCertificates then skips
		// it.
		if (javaxNetSslTrustStore != null)
		{
			cacertsFile = new File(javaxNetSslTrustStore);
		}
		else if (new File(sJssecacerts).exists())
		{
			cacertsFile = new File(sJssecacerts);
		}
		else if (new File(sCacerts).exists())
		{
			cacertsFile = new File(sCacerts);
		}

		loadCertificates(cacertsFile);
	}

	private final void loadCertificates(File cacertsFile)
	{
		if (cacertsFile == null || !cacertsFile.exists())
		{
			// ignore if can't find
			return;
		}

		// Every certificate of the trust store becomes an accepted issuer.
		try
		{
			KeyStore ks = KeyStore.getInstance("JKS", "SUN");
			FileInputStream fis = new FileInputStream(cacertsFile);
			ks.load(fis, null);

			// The array is sized to the entry count first, so an empty store leaves a zero-length
			// array rather than null.
			acceptedIssuers = new X509Certificate[ks.size()];
			if (ks.size() == 0)
			{
				return;
			}

			Enumeration aliases =  ks.aliases();
			int i=0;
			while (aliases.hasMoreElements())
			{
				String alias =  (String) aliases.nextElement();
				// A non-X509 entry throws here and lands in the catch, leaving the remaining slots
				// null.
				acceptedIssuers[i]=(X509Certificate)ks.getCertificate(alias);
				i++;
			}
		}
		catch (Exception ex)
		{
			// Failures only print; the manager stays usable with whatever was loaded.
			System.err.println(
				"Could not load java cacerts file [" + cacertsFile.toString() + "]");
		}
	}
}
