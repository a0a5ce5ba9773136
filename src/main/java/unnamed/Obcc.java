package unnamed;

/**
 * <p>Title: Obcc</p>
 * <p>Description: Command line configurator. Takes the application home and,
 * optionally, the user home, then runs the configuration menu.</p>
 */
public class Obcc
{
    public final static void main(String args[])
    {
		try
		{
		    // Accepts only the application home, or that plus the user home; anything else prints
		    // usage and exits with -1.
		    if (args.length < 1 || args.length > 2)
		    {
		        System.err.println("Usage: java -cp obcc.jar;obmcore.jar;obm-lib.jar;afc13.jar Obcc \"$APP_HOME\"");
		        System.err.println("Usage: java -cp obcc.jar;obmcore.jar;obm-lib.jar;afc13.jar Obcc \"$APP_HOME\" \"$USER_HOME\"");
		        System.err.println("Exit program");
		        System.exit(-1);
		    }
		    else if (args.length == 1)
			{
				System.out.println("Configurator Utility");
		        System.out.println("");
		    	
		    	// Quote stripping: each quote drops everything up to and including it, and a
		    	// trailing quote drops only itself; for example, "C:\app" with both quotes becomes
		    	// C:\app.
		    	int index = -1;
				String appHome = args[0];
				
				// Eliminate all the quotes out
				while ((index = appHome.indexOf("\"")) != -1)
				{
					// Drop everything up to and including the quote,
					// or just the quote when it is the last character
					if (index != appHome.length() - 1)
					{
						appHome = appHome.substring(index+1, appHome.length());
					}
					else
					{
						appHome = appHome.substring(0, appHome.length()-1);
					}
				}		
				
				HomeConfig homeConfig = new HomeConfig(appHome);
		    	
		    	MenuFlow menuFlow = new MenuFlow(homeConfig);
				menuFlow.run();
			}
		    else if (args.length == 2)
			{
				System.out.println("Configurator Utility");
		        System.out.println("");
		    	
		    	// Same quote stripping as in the one-argument branch, applied to both paths.
		    	int index = -1;
				String appHome = args[0];
				
				// Eliminate all the quotes out
				while ((index = appHome.indexOf("\"")) != -1)
				{
					// Drop everything up to and including the quote,
					// or just the quote when it is the last character
					if (index != appHome.length() - 1)
					{
						appHome = appHome.substring(index+1, appHome.length());
					}
					else
					{
						appHome = appHome.substring(0, appHome.length()-1);
					}
				}		
				
				String userHome = args[1];
				
				// Eliminate all the quotes out
				while ((index = userHome.indexOf("\"")) != -1)
				{
					// Drop everything up to and including the quote,
					// or just the quote when it is the last character
					if (index != userHome.length() - 1)
					{
						userHome = userHome.substring(index+1, userHome.length());
					}
					else
					{
						userHome = userHome.substring(0, userHome.length()-1);
					}
				}		
				
				HomeConfig homeConfig = new HomeConfig(appHome,userHome);
				
		    	MenuFlow menuFlow = new MenuFlow(homeConfig);
				menuFlow.run();
			}
		}
		catch (Exception e)
		{
			// Any failure, including one from MenuFlow, ends with exit code -1 and no stack trace.
			System.err.println("System Error");
			System.err.println("Exit program");
			System.exit(-1);
		}
    }
}
