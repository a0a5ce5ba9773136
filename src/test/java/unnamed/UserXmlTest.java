/*
 * Tests UserXml on the sample profile and on server error answers. The round trip reads the
 * profile, writes it with toXmlString, parses both texts with XmlParser and compares their kept
 * attributes in document order. The error test feeds three error answers and expects each as its
 * own LoginFailedException subclass, whose message is the resource string of that error.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UserXmlTest
{
	private static final String PROFILE = "stubs/data/demo.xml";

	// the values that must come back unchanged when a profile is written again
	private static final String [] KEPT = new String []
	{
		"HOUR", "MINUTE", "DURATION",
		"WEEKLY", "MONTHLY", "QUARTERLY", "YEARLY",
		"ENABLED_LOTUS_DOMINO", "ENABLED_LOTUS_NOTES", "ENABLED_MYSQL", "ENABLED_DELTA_BLOCK",
		"ENABLED_SHADOW_COPY", "ENABLED_OFFLINE_BACKUP", "ENABLED_LOGOUT_BACKUP"
	};

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private HomeConfig newHome() throws Exception
	{
		return new HomeConfig(tmp.newFolder().getPath(), tmp.newFolder().getPath());
	}

	@Test
	public void profileWrittenBackKeepsScheduleTimesArchiveAndFlags() throws Exception
	{
		UserXml profile = new UserXml(newHome(), new FileInputStream(PROFILE));
		String written = profile.toXmlString();

		ArrayList expected = kept(XmlParser.parse(new FileInputStream(PROFILE)), new ArrayList());
		ArrayList actual = kept(XmlParser.parse(new ByteArrayInputStream(written.getBytes("UTF8"))), new ArrayList());
		// Without this the test would pass when the profile had none of the kept attributes.
		assertFalse(expected.isEmpty());
		assertEquals(expected, actual);
	}

	@Test
	public void serverErrorsReachTheCallerAsTheirExceptions() throws Exception
	{
		HomeConfig home = newHome();
		String [] errors = { "PASSWORD_INCORRECT", "USER_NOT_EXIST", "USER_SUSPENDED" };
		Class [] types = { PasswordIncorrectException.class, UserNotExistException.class, UserSuspendedException.class };
		for (int i = 0; i < errors.length; i++)
		{
			// The smallest answer: a ROOT holding a USER whose ERROR attribute names the failure.
			InputStream answer = new ByteArrayInputStream(("<ROOT><USER ERROR=\"" + errors[i] + "\"/></ROOT>").getBytes("UTF8"));
			try
			{
				new UserXml(home, answer);
				fail(errors[i] + " not thrown");
			}
			catch (LoginFailedException e)
			{
				assertEquals(errors[i], types[i], e.getClass());
				assertNotNull(errors[i], e.getMessage());
				// The resource key is the error name itself.
				assertEquals(errors[i], HomeConfig.getResources().getString(errors[i]), e.getMessage());
			}
		}
	}

	// "ELEMENT ATTRIBUTE=value" of each kept attribute, in document order
	private static ArrayList kept(Element node, ArrayList values)
	{
		// A node's attributes are added before its children are visited, so the list follows a
		// depth-first pre-order walk and matches only if the order is kept too.
		for (int i = 0; i < KEPT.length; i++)
			if (node.getAttribute(KEPT[i]) != null)
				values.add(node.getName() + " " + KEPT[i] + "=" + node.getAttribute(KEPT[i]));
		for (Enumeration e = node.getChildren(); e.hasMoreElements();)
			kept((Element) e.nextElement(), values);
		return values;
	}
}
