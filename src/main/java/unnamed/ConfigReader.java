/*
 * Reads a UTF-8 XML settings file with SAX and keeps the language, protocol, server and port that
 * the parse yields, along with a set of boolean flags. Construct it with the file, call load, then
 * read the getters. Before load, or for values the parse leaves untouched, the getters return the
 * field defaults. Parsing goes through an XmlHandler given this reader. Each package-private
 * static setter takes the target reader first, stores the value and returns it.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ConfigReader {

	private File file;
	/**
	 * These defaults hold when load is never called or the parsed document sets no value: language
	 * "en", protocol "HTTPS", an empty server and port "443" as a string.
	 */
	private String language = "en";
	private String protocol = "HTTPS";
	private String server = "";
	private String port = "443";

	/**
	 * Each flag starts false and changes only through its matching static setter below.
	 */
	private boolean flagI = false;
	private boolean flagL = false;
	private boolean flagB = false;
	private boolean flagC = false;
	private boolean flagE = false;
	private boolean flagF = false;
	private boolean flagG = false;
	private boolean flagH = false;
	private boolean flagJ = false;
	private boolean flagK = false;
	private boolean flagM = false;
	private boolean flagO = false;
	private boolean flagQ = false;
	private boolean flagR = false;
	private boolean flagS = false;
	private boolean flagT = false;
	private boolean flagU = false;
	private boolean flagW = false;
	private boolean flagX = false;
	private boolean flagY = false;
	private boolean flagZ = false;
	private boolean flagUpperP = false;
	private boolean flagUpperD = false;
	private boolean flagUpperA = false;
	private boolean flagUpperN = false;
	private boolean flagUpperV = false;
	private boolean flagUpperI = false;
	private boolean flagUpperL = false;
	private boolean flagUpperB = false;
	private boolean flagUpperC = false;
	private boolean flagUpperE = false;
	private boolean flagUpperF = false;
	private boolean flagUpperG = false;
	private boolean flagUpperH = false;
	private boolean flagUpperJ = false;
	private boolean flagUpperK = false;
	private boolean flagUpperM = false;
	private boolean flagUpperO = false;
	private boolean flagUpperQ = false;
	private boolean flagUpperR = false;
	private boolean flagUpperS = false;
	private boolean flagUpperT = false;
	private boolean flagUpperU = false;
	private boolean flagUpperW = false;
	private boolean flagUpperX = false;
	private boolean flagUpperY = false;
	private boolean flagUpperZ = false;
	private boolean flagPd = false;
	private boolean flagDd = false;
	private boolean flagAd = false;
	private boolean flagNd = false;
	private boolean flagVd = false;
	private boolean flagId = false;
	private boolean flagLd = false;
	private boolean flagBd = false;
	private boolean flagCd = false;
	private boolean flagEd = false;
	private boolean flagFd = false;
	private boolean flagGd = false;
	private boolean flagHd = false;
	private boolean flagJd = false;
	private boolean flagKd = false;
	private boolean flagMd = false;
	private boolean flagOd = false;
	private boolean flagQd = false;
	private boolean flagRd = false;

	public ConfigReader(File file){
		this.file = file;
	}

	/**
	 * Each call opens the file anew and parses the whole document; values stored by an earlier
	 * load stay unless this parse replaces them.
	 */
	public final void load()
		throws IOException,ParserConfigurationException, SAXException{

		// Closing bin in the finally block also closes the FileInputStream beneath it, even when
		// parsing throws.
		InputStream bin = new BufferedInputStream(
			new FileInputStream(file)
		);
		try{
			// Decoding is fixed to UTF-8. Because the InputSource gets a character stream, the
			// parser reads these characters instead of decoding bytes by the document's declared
			// encoding.
			InputStreamReader stream =
				new InputStreamReader(bin, "UTF8");

			InputSource src = new InputSource(stream);

			XmlHandler xmlHandler = new XmlHandler(this);

			// external entities are not resolved
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// The factory's parser must support both features; if one is not recognized,
			// setFeature throws and load fails before any parsing.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// A fresh parser is made on each load. parse blocks until the document ends, and a
			// malformed document reaches the caller as a SAXException.
			factory.newSAXParser().parse(src, xmlHandler);
		}finally{
			bin.close();
		}
	}

	/**
	 * Returns the value last stored by setLanguage, or "en" if none was.
	 */
	public final String getLanguage(){
		return language;
	}

	public final String getServer(){
		return server;
	}

	/**
	 * Returned as stored, with no case normalization; the default is the upper-case "HTTPS".
	 */
	public final String getProtocol(){
		return protocol;
	}

	/**
	 * The port stays a string; nothing here parses it or checks its range.
	 */
	public final String getPort(){
		return port;
	}

	/**
	 * Static and package-private, like every setter below: each takes the reader to modify first,
	 * stores the value without checks and returns that same value, so a call can also serve as an
	 * expression.
	 */
	static final String setLanguage(ConfigReader parent, String language){
		parent.language = language;
		return language;
	}

	static final String setProtocol(ConfigReader parent, String value){
		parent.protocol = value;
		return value;
	}

	/**
	 * When no server is set, an empty string remains, not null.
	 */
	static final String setServer(ConfigReader parent, String value){
		parent.server = value;
		return value;
	}

	static final String setPort(ConfigReader parent, String value){
		parent.port = value;
		return value;
	}

	static final boolean setFlagUpperQ(ConfigReader parent, boolean flag){
		parent.flagUpperQ = flag;
		return flag;
	}

	static final boolean setFlagL(ConfigReader parent, boolean flag){
		parent.flagL = flag;
		return flag;
	}

	static final boolean setFlagI(ConfigReader parent, boolean flag){
		parent.flagI = flag;
		return flag;
	}

	static final boolean setFlagB(ConfigReader parent, boolean flag){
		parent.flagB = flag;
		return flag;
	}

	static final boolean setFlagC(ConfigReader parent, boolean flag){
		parent.flagC = flag;
		return flag;
	}

	static final boolean setFlagE(ConfigReader parent, boolean flag){
		parent.flagE = flag;
		return flag;
	}

	static final boolean setFlagF(ConfigReader parent, boolean flag){
		parent.flagF = flag;
		return flag;
	}

	static final boolean setFlagJ(ConfigReader parent, boolean flag){
		parent.flagJ = flag;
		return flag;
	}

	static final boolean setFlagH(ConfigReader parent, boolean flag){
		parent.flagH = flag;
		return flag;
	}

	static final boolean setFlagG(ConfigReader parent, boolean flag){
		parent.flagG = flag;
		return flag;
	}

	static final boolean setFlagK(ConfigReader parent, boolean flag){
		parent.flagK = flag;
		return flag;
	}

	static final boolean setFlagM(ConfigReader parent, boolean flag){
		parent.flagM = flag;
		return flag;
	}

	static final boolean setFlagO(ConfigReader parent, boolean flag){
		parent.flagO = flag;
		return flag;
	}

	static final boolean setFlagQ(ConfigReader parent, boolean flag){
		parent.flagQ = flag;
		return flag;
	}

	static final boolean setFlagR(ConfigReader parent, boolean flag){
		parent.flagR = flag;
		return flag;
	}

	static final boolean setFlagS(ConfigReader parent, boolean flag){
		parent.flagS = flag;
		return flag;
	}

	static final boolean setFlagT(ConfigReader parent, boolean flag){
		parent.flagT = flag;
		return flag;
	}

	static final boolean setFlagUpperA(ConfigReader parent, boolean flag){
		parent.flagUpperA = flag;
		return flag;
	}

	static final boolean setFlagU(ConfigReader parent, boolean flag){
		parent.flagU = flag;
		return flag;
	}

	static final boolean setFlagW(ConfigReader parent, boolean flag){
		parent.flagW = flag;
		return flag;
	}

	static final boolean setFlagX(ConfigReader parent, boolean flag){
		parent.flagX = flag;
		return flag;
	}

	static final boolean setFlagY(ConfigReader parent, boolean flag){
		parent.flagY = flag;
		return flag;
	}

	static final boolean setFlagZ(ConfigReader parent, boolean flag){
		parent.flagZ = flag;
		return flag;
	}

	static final boolean setFlagUpperP(ConfigReader parent, boolean flag){
		parent.flagUpperP = flag;
		return flag;
	}

	static final boolean setFlagUpperD(ConfigReader parent, boolean flag){
		parent.flagUpperD = flag;
		return flag;
	}

	static final boolean setFlagUpperN(ConfigReader parent, boolean flag){
		parent.flagUpperN = flag;
		return flag;
	}

	static final boolean setFlagUpperI(ConfigReader parent, boolean flag){
		parent.flagUpperI = flag;
		return flag;
	}

	static final boolean setFlagUpperV(ConfigReader parent, boolean flag){
		parent.flagUpperV = flag;
		return flag;
	}

	static final boolean setFlagUpperL(ConfigReader parent, boolean flag){
		parent.flagUpperL = flag;
		return flag;
	}

	static final boolean setFlagUpperB(ConfigReader parent, boolean flag){
		parent.flagUpperB = flag;
		return flag;
	}

	static final boolean setFlagUpperC(ConfigReader parent, boolean flag){
		parent.flagUpperC = flag;
		return flag;
	}

	static final boolean setFlagUpperE(ConfigReader parent, boolean flag){
		parent.flagUpperE = flag;
		return flag;
	}

	static final boolean setFlagUpperF(ConfigReader parent, boolean flag){
		parent.flagUpperF = flag;
		return flag;
	}

	static final boolean setFlagUpperG(ConfigReader parent, boolean flag){
		parent.flagUpperG = flag;
		return flag;
	}

	static final boolean setFlagUpperH(ConfigReader parent, boolean flag){
		parent.flagUpperH = flag;
		return flag;
	}

	static final boolean setFlagUpperJ(ConfigReader parent, boolean flag){
		parent.flagUpperJ = flag;
		return flag;
	}

	static final boolean setFlagUpperK(ConfigReader parent, boolean flag){
		parent.flagUpperK = flag;
		return flag;
	}

	static final boolean setFlagUpperM(ConfigReader parent, boolean flag){
		parent.flagUpperM = flag;
		return flag;
	}

	static final boolean setFlagUpperO(ConfigReader parent, boolean flag){
		parent.flagUpperO = flag;
		return flag;
	}

	static final boolean setFlagUpperR(ConfigReader parent, boolean flag){
		parent.flagUpperR = flag;
		return flag;
	}

	static final boolean setFlagUpperS(ConfigReader parent, boolean flag){
		parent.flagUpperS = flag;
		return flag;
	}

	static final boolean setFlagUpperT(ConfigReader parent, boolean flag){
		parent.flagUpperT = flag;
		return flag;
	}

	static final boolean setFlagUpperU(ConfigReader parent, boolean flag){
		parent.flagUpperU = flag;
		return flag;
	}

	static final boolean setFlagUpperW(ConfigReader parent, boolean flag){
		parent.flagUpperW = flag;
		return flag;
	}

	static final boolean setFlagUpperX(ConfigReader parent, boolean flag){
		parent.flagUpperX = flag;
		return flag;
	}

	static final boolean setFlagUpperY(ConfigReader parent, boolean flag){
		parent.flagUpperY = flag;
		return flag;
	}

	static final boolean setFlagUpperZ(ConfigReader parent, boolean flag){
		parent.flagUpperZ = flag;
		return flag;
	}

	static final boolean setFlagPd(ConfigReader parent, boolean flag){
		parent.flagPd = flag;
		return flag;
	}

	static final boolean setFlagDd(ConfigReader parent, boolean flag){
		parent.flagDd = flag;
		return flag;
	}

	static final boolean setFlagAd(ConfigReader parent, boolean flag){
		parent.flagAd = flag;
		return flag;
	}

	static final boolean setFlagNd(ConfigReader parent, boolean flag){
		parent.flagNd = flag;
		return flag;
	}

	static final boolean setFlagVd(ConfigReader parent, boolean flag){
		parent.flagVd = flag;
		return flag;
	}

	static final boolean setFlagId(ConfigReader parent, boolean flag){
		parent.flagId = flag;
		return flag;
	}

	static final boolean setFlagLd(ConfigReader parent, boolean flag){
		parent.flagLd = flag;
		return flag;
	}

	static final boolean setFlagBd(ConfigReader parent, boolean flag){
		parent.flagBd = flag;
		return flag;
	}

	static final boolean setFlagCd(ConfigReader parent, boolean flag){
		parent.flagCd = flag;
		return flag;
	}

	static final boolean setFlagEd(ConfigReader parent, boolean flag){
		parent.flagEd = flag;
		return flag;
	}

	static final boolean setFlagFd(ConfigReader parent, boolean flag){
		parent.flagFd = flag;
		return flag;
	}

	static final boolean setFlagGd(ConfigReader parent, boolean flag){
		parent.flagGd = flag;
		return flag;
	}

	static final boolean setFlagHd(ConfigReader parent, boolean flag){
		parent.flagHd = flag;
		return flag;
	}

	static final boolean setFlagJd(ConfigReader parent, boolean flag){
		parent.flagJd = flag;
		return flag;
	}

	static final boolean setFlagKd(ConfigReader parent, boolean flag){
		parent.flagKd = flag;
		return flag;
	}

	static final boolean setFlagMd(ConfigReader parent, boolean flag){
		parent.flagMd = flag;
		return flag;
	}

	static final boolean setFlagOd(ConfigReader parent, boolean flag){
		parent.flagOd = flag;
		return flag;
	}

	static final boolean setFlagQd(ConfigReader parent, boolean flag){
		parent.flagQd = flag;
		return flag;
	}

	static final boolean setFlagRd(ConfigReader parent, boolean flag){
		parent.flagRd = flag;
		return flag;
	}
}
