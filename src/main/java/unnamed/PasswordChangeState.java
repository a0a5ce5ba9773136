/*
 * Console state that asks for the old password and checks it against the stored config, then reads
 * the new one twice. It pushes the new password to the server profile and saves it locally. Any
 * mismatch or exception returns the failure transition; only a complete run returns success.
 */
package unnamed;

import java.io.IOException;

class PasswordChangeState extends State
{
	public final Transition successTransition = new Transition(this);
	public final Transition failureTransition = new Transition(this);
	private HomeConfig app;

	public PasswordChangeState(HomeConfig app)
	{
		this.app = app;
	}

	public final Transition step()
	{
		try
		{
			// Catching every exception keeps a failed step from ending the state machine; in
			// MenuFlow the failure transition leads back to the menu.
			return changePassword(app.getConfigSettings());
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
			return failureTransition;
		}
	}

	private final Transition changePassword(ConfigStore2 config)
		throws IOException
	{
		String oldPassword = new ConsoleReader("Enter Old Password: ").readLine();

		// from config, validate password
		if (!oldPassword.equals(config.getPassword()))
		{
			System.out.println("");
			System.out.println("Old password is incorrect !");
			System.out.println("");
			return failureTransition;
		}

		String newPassword = new ConsoleReader("Enter New Password: ").readLine();
		String retypedPassword = new ConsoleReader("Re-Enter New Password: ").readLine();

		if (!newPassword.equals(retypedPassword))
		{
			System.out.println("");
			System.out.println("Both passwords do not match !");
			System.out.println("");
			return failureTransition;
		}

		// The updater is built with the old password, before the new one is set on the cached
		// profile response.
		ProfileUpdater profileUpdater = new ProfileUpdater(app,
			config.getLoginName(), oldPassword);
		app.getProfileResponse().setPassword(newPassword);
		profileUpdater.setProfile();

		// The local config changes only after setProfile returns; if that throws, the stored
		// password stays the old one.
		config.setPassword(newPassword);
		config.save();
		System.out.println("");
		System.out.println("Your password is updated !");
		return successTransition;
	}
}
