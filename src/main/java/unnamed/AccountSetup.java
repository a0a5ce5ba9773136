/*
 * Runs an interactive console setup that collects login, server, protocol and proxy settings into
 * the context's configuration store. It then has ProfileSync check the account against the server,
 * and on a match it saves the configuration and records the context in the home list. step()
 * drives the order: prompt, sync, compare the server's account with the entered credentials, then
 * save and register. Every failure prints messages to standard output and returns failureResult,
 * so callers tell outcomes apart by which result instance comes back.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

//** Login screen
class AccountSetup extends MenuBase {

	//--- Result Messages: to be returned by step() method --------------
	public final UpdateResult successResult = new UpdateResult(this);
	/**
	 * Each result is a distinct instance owned by this screen, so callers compare by reference to
	 * tell success from failure.
	 */
	public final UpdateResult failureResult = new UpdateResult(this);

	//--- internal objects -----------------------------------------------------------------------------------------
	private HomeConfig context;

	public final UpdateResult step() {
		try {
			// This one store object is filled by the prompts, read back for the comparison and
			// finally saved, so every step shares its state.
			ConfigStore2 configSettings = context.getConfigSettings();

			// Get Login Name and Password
			promptConfiguration(configSettings);
			// These are read after prompting, so they hold what the user just typed; empty answers
			// never get here because promptConfiguration throws IOException first.
			String loginName = configSettings.getLoginName();
			String password = configSettings.getPassword();

			// Sync profile
			new ProfileSync(context).sync();

			// Account as returned by the server
			ServerAccount account = context.getProfileResponse();

			// A null response means the sync produced no account; any config file the store points
			// at is deleted so no partial configuration is left behind.
			if (account == null) {
				File configFile = configSettings.getFile();
				if (configFile != null)
					configFile.delete();

				System.out.println("Error occurs when updating Configuration");
				System.out.println("Please restart Configurator");
				System.out.println("Configuration File NOT created !");
				System.out.println("Exit Configurator Utility");

				return (failureResult);
			}

			// Only a case-sensitive match of both login name and password saves the store and
			// registers this context.
			if (loginName.equals(account.getLoginName()) && password.equals(account.getPassword())) {
				configSettings.save();
				registerConfiguration();
				return (successResult);
			}

			// The server reports a deleted account through a reserved login name value rather than
			// an exception.
			if ("USER-REMOVED".equals(account.getLoginName())) {
				System.out.println("");
				System.out.println("Your account (" + configSettings.getLoginName() + ") has been removed from server");
				System.out.println("Please contact the customer support of your service provider (" + configSettings.getBackupServerUrl() + ")");
				System.out.println("Configuration File NOT created !");
				System.out.println("Exit Configurator Utility");

				return (failureResult);
			}
		} catch (GenericException e) {
			// A GenericException is reported to the user as a rejected login or password.
			System.out.println("");
			System.out.println("Incorrect login/password, your password might be reseted by server");
			System.out.println("Please login with correct password, or");
			System.out.println("Reset your password at server through web interface");
			System.out.println("Configuration File NOT created !");
			System.out.println("");

			return (failureResult);
		} catch (AppException2 e) {
			System.out.println("Error occurs when generating Configuration file");
			System.out.println("Configuration File NOT created !");

			return (failureResult);
		} catch (IOException e) {
			// Covers empty or invalid answers from promptConfiguration; their exception messages
			// are not printed here.
			System.out.println("Configuration File NOT created !");

			return (failureResult);
		} catch (Exception e) {
			// Any other exception shows its message before the common failure line.
			System.out.println(e.getMessage());
			System.out.println("Configuration File NOT created !");

			return (failureResult);
		}
		// Reached when the server returns an account that neither matches the entered credentials
		// nor is marked as removed.
		return failureResult;
	}

	/**
	 * The context supplies the config store, the home and install directories and the server's
	 * profile response, and it is also the entry appended to the home list.
	 */
	public AccountSetup(HomeConfig context) {
		this.context = context;
	}

	// Setup configuration
	private final void promptConfiguration(ConfigStore2 configStore) throws IOException {
		// Login name
		String userName = new ConsoleReader2("Login Name: ").readLine();
		// An empty login, password or URL aborts the whole setup with an IOException instead of
		// asking again.
		if ("".equals(userName))
			throw new IOException("User Configuration file NOT created");

		configStore.setLoginName(userName);

		// Login password
		String password = new ConsoleReader("Password: ").readLine();
		if ("".equals(password))
			throw new IOException("User Configuration file NOT created");

		configStore.setPassword(password);

		// Backup Server URL
		String serverUrl = new ConsoleReader2("Backup Server URL: ").readLine();
		if ("".equals(serverUrl))
			throw new IOException("User Configuration file NOT created");

		configStore.setBackupServerUrl(serverUrl);

		// Ask which protocol to use to communicate with the backup server
		String protocolSelection = new ConsoleReader2("Which Protocol ? (1) Http (2) Https : ").readLine();
		// Accepts the menu number or the lowercase name, so "2" and "https" both store "https";
		// any other answer aborts.
		if ("1".equals(protocolSelection) || "http".equals(protocolSelection)) {
			configStore.setProtocol("http");
		} else if ("2".equals(protocolSelection) || "https".equals(protocolSelection)) {
			configStore.setProtocol("https");
		} else {
			throw new IOException("[ERROR] Please enter either 1 or 2 ");
		}

		// Ask if there is a proxy
		String proxyOption = new ConsoleReader2("Use proxy ? (Y)es or (N)o : ").readLine();

		// Answering N clears every proxy host, port and credential so that earlier values in the
		// store are not kept.
		if ("N".equals(proxyOption) || "n".equals(proxyOption)) {
			// No proxy
			configStore.setHttpProxyHost(null);
			configStore.setHttpProxyPort(null);
			configStore.setHttpsProxyHost(null);
			configStore.setHttpsProxyPort(null);
			configStore.setSocks4ProxyHost(null);
			configStore.setSocks4ProxyPort(null);
			configStore.setSocks5ProxyHost(null);
			configStore.setSocks5ProxyPort(null);
			configStore.setProxyUser(null);
			configStore.setProxyPassword(null);
		} else if ("Y".equals(proxyOption) || "y".equals(proxyOption)) {
			// Proxy Type
			String proxyType = new ConsoleReader2("Proxy Type ? (1) Http/Https Proxy (2) SOCKS4/SOCK5 : ").readLine();

			if ("1".equals(proxyType)) {
				String proxyServer = new ConsoleReader2("Enter proxy server : ").readLine();
				String proxyPort = new ConsoleReader2("Enter proxy port : ").readLine();
				// Credentials are set only when the user opts in; otherwise the store's existing
				// proxy user and password stay unchanged.
				boolean proxyUserDetails = promptYesNo("Setup Proxy User Details (Y/N)? ");

				if (proxyUserDetails) {

					String proxyUsername = new ConsoleReader2("Enter proxy username (optional) : ").readLine();
					String proxyPassword = new ConsoleReader("Enter proxy password (optional) : ").readLine();

					configStore.setProxyUser(proxyUsername);
					configStore.setProxyPassword(proxyPassword);
				}

				// The proxy goes under the protocol chosen earlier, so the protocol prompt must
				// come first; choosing http fills only the http proxy fields.
				if (configStore.getProtocol().equals("http")) {
					configStore.setHttpProxyHost(proxyServer);
					configStore.setHttpProxyPort(proxyPort);
				} else if (configStore.getProtocol().equals("https")) {
					configStore.setHttpsProxyHost(proxyServer);
					configStore.setHttpsProxyPort(proxyPort);
				}
			} else if ("2".equals(proxyType)) {
				// Unlike the menu prompts above, this one asks again until 1 or 2 is entered.
				int socksType = promptIntChoice("SOCKS Type ? (1) SOCKS4 (2) SOCK5 : ");

				// Prompt for SOCKS server and port
				String socksServer = new ConsoleReader2("Enter SOCKS server : ").readLine();
				String socksPort = new ConsoleReader2("Enter SOCKS port : ").readLine();

				switch (socksType) {
				case 1: // SOCKS4
					configStore.setSocks4ProxyHost(socksServer);
					configStore.setSocks4ProxyPort(socksPort);

					break;
				case 2: // SOCKS5
					configStore.setSocks5ProxyHost(socksServer);
					configStore.setSocks5ProxyPort(socksPort);
					break;
				default:
					return;
				}

				// Prompt for SOCKS credentials
				String socksUsername = new ConsoleReader2("Enter SOCKS username : ").readLine();
				String socksPassword = new ConsoleReader("Enter SOCKS password : ").readLine();

				// SOCKS credentials go into the same proxy user and password fields that the HTTP
				// proxy uses.
				configStore.setProxyUser(socksUsername);
				configStore.setProxyPassword(socksPassword);
			} else {
				throw new IOException("[ERROR] Please enter either 1 or 2 ");
			}
		} else {
			throw new IOException("[ERROR] Please enter either 'Y' or 'N' ");
		}
	}

	/**
	 * Loops until the answer is exactly "1" or "2", printing an error to standard error otherwise;
	 * lowercasing does not change digits.
	 */
	private final static int promptIntChoice(String prompt) throws IOException {
		do {
			String choice = new ConsoleReader2(prompt).readLine().toLowerCase();

			if ("1".equals(choice)) {
				return (1);
			} else if ("2".equals(choice)) {
				return (2);
			} else {
				System.err.println("[ERROR] Please enter either 1 or 2 ");
			}

		} while (true);
	}

	/**
	 * Same loop for yes/no; uppercasing makes both "y" and "Y" return true.
	 */
	private final static boolean promptYesNo(String prompt) throws IOException {
		do {
			String choice = new ConsoleReader2(prompt).readLine().toUpperCase();

			if ("Y".equals(choice)) {
				return (true);
			} else if ("N".equals(choice)) {
				return (false);
			} else {
				System.err.println("[ERROR] Please enter either Y or N ");
			}

		} while (true);
	}

	/**
	 * Loads the registered home configurations from the home directory and drops entries with the
	 * same canonical install directory as this context, compared without case on Windows. It also
	 * drops entries whose directory cannot be resolved, then appends this context and writes the
	 * list back. Any exception ends registration silently, and step() still returns success.
	 */
	private final void registerConfiguration() {
		try {
			File destination = context.getHomeDir();

			ArrayList configList = ProfileSync.loadHomeList(destination);
			if (configList == null)
				configList = new ArrayList();
			else if (configList.size() > 0) {
				String installDir = context.getInstallDir().getCanonicalPath();
				String targetInstallDir = null;

				for (int i = 0; i < configList.size(); i++) {
					try {
						targetInstallDir = ((HomeConfig) configList.get(i)).getInstallDir().getCanonicalPath();
						if (AppConstants.IS_WINDOWS) {
							installDir = installDir.toLowerCase();
							targetInstallDir = targetInstallDir.toLowerCase();
						}

						if (installDir.equals(targetInstallDir)) {
							configList.remove(i);
							// Stepping the index back after a removal stops the next element,
							// which shifted into slot i, from being skipped; removing index 2 of 5
							// makes the old index 3 the new index 2.
							i--;
							continue;
						}
					} catch (Exception e) {
						configList.remove(i);
						i--;
					}
				}
			}

			// The current context goes last, so it replaces any earlier entry for the same install
			// directory.
			configList.add(context);
			ProfileSync.saveHomeList(configList, destination);
		} catch (Exception e) {
		}
	}
}
