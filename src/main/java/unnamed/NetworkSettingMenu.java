/*
 * Console state that lets the user edit the network settings held by a HomeConfig and then either
 * persist or discard them. step fetches the settings object, runs the interactive menu loop on it,
 * then calls save when the user saves or load when they discard, and returns the matching
 * Transition. The menu edits that same object in place, so on discard the reload is what undoes
 * the changes. The input helpers re-prompt until they get an accepted answer. hasProxySettings
 * sets the menu label and decides whether the user is asked about disabling the proxy.
 */
package unnamed;

import java.io.IOException;

class NetworkSettingMenu extends State {

	private HomeConfig context;
	private ConfigStore2 networkSetting;

	/**
	 * step returns updatedResult after a save and unchangedResult after a discard or any
	 * exception.
	 */
	public final Transition updatedResult = new Transition(this);
	public final Transition unchangedResult = new Transition(this);

	public NetworkSettingMenu(HomeConfig context){
		this.context = context;
	}

	public final Transition step() {
		try {
			networkSetting = context.getConfigSettings();
			if (editNetworkSettings(networkSetting)) {
				networkSetting.save();
				System.out.println("");
				System.out.println("Network Setting is updated !");
				return updatedResult;
			} else {
				networkSetting.load();
				System.out.println("");
				System.out.println("Network Setting is NOT changed !");
				return unchangedResult;
			}
		} catch (Exception ex) {
			// Any exception from the menu, save or load is printed and reported as the unchanged
			// transition.
			System.out.println(ex.getMessage());
			return unchangedResult;
		}
	}

	private final boolean editNetworkSettings(ConfigStore2 setting) {
		ConfigStore2 networkSetting = setting;
		try {
			// Each option edits the settings and loops back to the menu; only options 4 and 5 or
			// an IOException leave the loop.
			while (true) {
				int networkSettingChoice = chooseMenuOption(networkSetting);
				switch (networkSettingChoice) {
				case 1: {
					// backupServerURL:
					String serverURL = new ConsoleReader2(
						"Backup Server URL: ").readLine();
					System.out.println("");
					// The URL is stored as typed, including an empty line.
					networkSetting.setBackupServerUrl(serverURL);
					continue;
				}
				case 2: {
					// Protocol Setting
					int protocolChoice = readOneOrTwo(
						"Which Protocol ? (1) Http (2) Https : ");
					System.out.println("");
					// Protocol values are stored in lower case. These continue statements return
					// to the outer menu loop, not just out of the inner switch.
					switch (protocolChoice) {
					case 1:
						networkSetting.setProtocol("http");
						continue;
					case 2:
						networkSetting.setProtocol("https");
						continue;
					}
					continue;
				}
				case 3: {
					// Proxy Setting
					boolean needDisableProxy = false;
					if (hasProxySettings(networkSetting)) {
						needDisableProxy = readYesNo(
								"Disable Proxy (Y/N)? ");
					}
					// All proxy fields are cleared before any new proxy is entered, so configuring
					// one proxy type drops any earlier one, and answering Y leaves none at all.
					// When no proxy is set, the disable question is skipped and entry starts
					// directly.
					networkSetting.setHttpProxyHost(null);
					networkSetting.setHttpProxyPort(null);
					networkSetting.setHttpsProxyHost(null);
					networkSetting.setHttpsProxyPort(null);
					networkSetting.setSocks4ProxyHost(null);
					networkSetting.setSocks4ProxyPort(null);
					networkSetting.setSocks5ProxyHost(null);
					networkSetting.setSocks5ProxyPort(null);
					networkSetting.setProxyUser(null);
					networkSetting.setProxyPassword(null);

					if (!needDisableProxy) {
						int proxyTypeChoice = readOneOrTwo(
								"Proxy Type ? (1) Http/Https Proxy (2) SOCKS4/SOCKS5 : ");
						switch(proxyTypeChoice) {
						case 1:
							String proxyHost="";
							String proxyPort="";
							String proxyUser="";
							String password="";

							ConsoleReader2 pf = null;
							System.out.println("Protocol setting: " + networkSetting.getProtocol());
							// The comparison is exact and case-sensitive: only "http" fills the
							// HTTP proxy fields and only "https" the HTTPS ones. With any other
							// protocol value, no host is asked for and only the proxy user
							// question follows.
							if (networkSetting.getProtocol().equals("http")) {
								/* Http Proxy */
								pf = new ConsoleReader2("Enter Http proxy server : ");
								// A blank host line prompts again; a blank port falls back to 80
								// here and to 443 in the HTTPS branch.
								while (proxyHost.equals("")) {
									proxyHost = pf.readLine();
									if (!proxyHost.equals("")) {
										proxyPort = new ConsoleReader2("Enter Http proxy port : ").readLine();
										if (proxyPort.equals("")) {
											System.out.println("Use default port 80");
											proxyPort = "80";
										}

										networkSetting.setHttpProxyHost(proxyHost);
										networkSetting.setHttpProxyPort(proxyPort);

										System.out.println("");
										System.out.println("Use Http Proxy " + proxyHost + ":" + proxyPort);
										System.out.println("");
									}
								}
							}
							else if (networkSetting.getProtocol().equals("https")) {
								/* Https Proxy */
								pf = new ConsoleReader2("Enter Https proxy server : ");
								while (proxyHost.equals("")) {
									proxyHost = pf.readLine();
									if (!proxyHost.equals("")) {
										proxyPort = new ConsoleReader2("Enter Https proxy port : ").readLine();
										if (proxyPort.equals("")) {
											System.out.println("Use default port 443");
											proxyPort = "443";
										}

										networkSetting.setHttpsProxyHost(proxyHost);
										networkSetting.setHttpsProxyPort(proxyPort);

										System.out.println("");
										System.out.println("Use Https Proxy " + proxyHost + ":" + proxyPort);
										System.out.println("");
									}
								}
							}

							//option for proxy user
							if (readYesNo("Set Proxy User (Y/N)? ")) {

								pf = new ConsoleReader2("Enter proxy username : ");
								proxyUser = pf.readLine();

								password = new ConsoleReader("Enter proxy password : ").readPassword();

								networkSetting.setProxyUser(proxyUser);
								networkSetting.setProxyPassword(password);

								System.out.println("Proxy User set as " + proxyUser);
								System.out.println("");
							} else {
								// Answering N stores null user and password; both were already
								// cleared above.
								networkSetting.setProxyUser(null);
								networkSetting.setProxyPassword(null);
							}
							break;
						case 2:
							String socksHost="";
							String socksPort="";

							// The SOCKS version is asked before the host so the credential
							// handling below can branch on it; a blank port means 1080.
							int socksType = readOneOrTwo(
									"SOCKS Type ? (1) SOCKS 4 (2) SOCKS 5: ");

							pf=new ConsoleReader2("Enter SOCKS proxy server : ");
							while (socksHost.equals("")) {
								socksHost=pf.readLine();
								if (!socksHost.equals("")) {

									// Get SOCKS PORT
									socksPort=new ConsoleReader2("Enter SOCKS proxy port : ").readLine();

									if (socksPort.equals("")) {
										System.out.println("Use default port 1080");
										socksPort="1080";
									}

									switch (socksType){
									// SOCKS4 keeps no credentials, so user and password are
									// nulled. SOCKS5 asks for both and stores them in the shared
									// proxy user fields.
									case 1: //SOCKS version 4
										networkSetting.setProxyUser(null);
										networkSetting.setProxyPassword(null);
										networkSetting.setSocks4ProxyHost(socksHost);
										networkSetting.setSocks4ProxyPort(socksPort);
										System.out.println("");
										System.out.println("Use SOCKS4 Proxy " +
												socksHost + ":" + socksPort);
										System.out.println("");
										break;
									case 2:
										//SOCKS version 5
										String proxy5User = new ConsoleReader2(
											"Enter proxy username : ").readLine();

										String proxy5Password = new ConsoleReader(
											"Enter proxy password : ").readPassword();
										networkSetting.setProxyUser(proxy5User);
										networkSetting.setProxyPassword(proxy5Password);
										networkSetting.setSocks5ProxyHost(socksHost);
										networkSetting.setSocks5ProxyPort(socksPort);
										System.out.println("");
										System.out.println("Use SOCKS5 Proxy " + socksHost + ":" + socksPort);
										System.out.println("Proxy User set as " + proxy5User);
										System.out.println("");
										break;
									}
								}
							}

							break;
						}
						continue;
					} else {
						continue;
					}
				}
				case 4: {
					// Save
					this.networkSetting = networkSetting;
					return true;
				}
				case 5: {
					// Discard
					return false;
				}
				// chooseMenuOption returns only 1 to 5; any other value would simply redraw the
				// menu.
				default: {
					continue;
				}
				}
			}
		} catch (IOException ioe) {
			// An IOException from any prompt ends editing as a discard.
			System.err.println("IO Exception Raised when updating Network Setting");
			return false;
		}
	}

	/**
	 * Redraws the menu with the current values before every read, so the last option's changes
	 * show up. The input must be exactly 1 to 5, with no surrounding spaces.
	 */
	private final static int chooseMenuOption(ConfigStore2 setting) {

		ConsoleReader2 menuReader = new ConsoleReader2("Your Choice: ");

		try {
			while (true) {
				String backupServerURL = setting.getBackupServerUrl();
				String protocolSetting = setting.getProtocol();
				String proxySetting = "";

				if (hasProxySettings(setting)) {
					proxySetting = "In Use";
				} else {
					proxySetting = "Not in Use";
				}

				System.out.println("");
				System.out.println("Network Setting:");
				System.out.println("----------");
				System.out.println("\t(1). " + "Backup Server URL: " +
						backupServerURL);
				System.out.println("\t(2). " + "Protocol: " + protocolSetting);
				System.out.println("\t(3). " + "Proxy Setting: " + proxySetting);
				System.out.println("\t(4). " + "Save and Return");
				System.out.println("\t(5). " + "Discard and Return");

				String selection = menuReader.readLine();
				System.out.println("");

				if ("1".equals(selection)) {
					return 1;
				}
				if ("2".equals(selection)) {
					return 2;
				}
				if ("3".equals(selection)) {
					return 3;
				}
				if ("4".equals(selection)) {
					return 4;
				}
				if ("5".equals(selection)) {
					return 5;
				}

				System.out.println("");
				System.out.println("Invalid Choice. Please make another selection");
				System.out.println("");

			}
		} catch (IOException ioe) {
			System.out.println("");
			System.out.println(ioe.getMessage());
			System.out.println("");
			// A read failure maps to 5, Discard and Return.
			return 5;
		}
	}

	/**
	 * Returns true as soon as any one of the ten proxy fields is non-null, including a user or
	 * password alone.
	 */
	private final static boolean hasProxySettings(ConfigStore2 settings) {
		if ((settings.getHttpProxyHost() == null)
			&& (settings.getHttpProxyPort() == null)
			&& (settings.getHttpsProxyHost() == null)
			&& (settings.getHttpsProxyPort() == null)
			&& (settings.getSocks4ProxyHost() == null)
			&& (settings.getSocks4ProxyPort() == null)
			&& (settings.getSocks5ProxyHost() == null)
			&& (settings.getSocks5ProxyPort() == null)
			&& (settings.getProxyUser() == null)
			&& (settings.getProxyPassword() == null)) {
			return false;
		}
		return true;
	}

	private final static int readOneOrTwo(String prompt) throws IOException {
		while (true) {
			String ret = new ConsoleReader2(prompt)
					.readLine().toLowerCase();
			if("1".equals(ret))
				return 1;
			if("2".equals(ret))
				return 2;

			System.err.println("[ERROR] Please enter either 1 or 2 ");

		}
	}

	private final static boolean readYesNo(String prompt) throws IOException {
		while (true) {
			String ret = new ConsoleReader2(prompt)
				.readLine().toUpperCase();

			if("Y".equals(ret))
				return true;

			if("N".equals(ret))
				return false;

			System.err.println("[ERROR] Please enter either Y or N ");

		}
	}
}
