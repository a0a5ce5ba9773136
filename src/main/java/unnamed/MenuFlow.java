/*
 * Wires the console configuration states into two linked state machines and starts at the config
 * selector. The login phase routes to account setup or a login check, then to backup-set handling.
 * A failure in either ends the run: a null target is never stored, so getTransition returns null.
 * The main menu sends each action to a sub-state, and every sub-state returns to the menu; quit
 * ends the run. The one-element flags array is shared by the save and cancel states.
 */
package unnamed;

public class MenuFlow extends StateRunner
{
	private HomeConfig context;
	private Boolean [] flags;
	
	public MenuFlow(HomeConfig context)
	{
		this.context = context;
		// A one-element array handed to both SaveState and CancelState, so both hold the same box,
		// which starts at false.
		flags = new Boolean [1];
		flags [0] = new Boolean (false);

		// Login State Machine
		ConfigSelector configSelector = new ConfigSelector(context);
		AccountSetup accountSetup = new AccountSetup(context);
		LoginChecker loginChecker = new LoginChecker(context);
		BackupSetHandler backupSetHandler = new BackupSetHandler(context);

		ConfiguratorMenu configuratorMenu = new ConfiguratorMenu();
		PasswordChangeState passwordChangeState = new PasswordChangeState(context);
		NetworkSettingMenu networkSettingMenu = new NetworkSettingMenu(context);
		ScheduleMenu scheduleMenu = new ScheduleMenu(context);
		SaveState saveState = new SaveState(context, flags);
		CancelState cancelState = new CancelState(flags);
		QuitState quitState = new QuitState(context);

		// Login State Machine transitions
		configSelector.addTransition(configSelector.enabledOption, loginChecker);
		configSelector.addTransition(configSelector.disabledOption, accountSetup);
		loginChecker.addTransition(loginChecker.successResult, backupSetHandler);
		// A null target makes addTransition a no-op; the missing link makes getTransition return
		// null, which stops StateRunner.
		loginChecker.addTransition(loginChecker.failResult, null);
		accountSetup.addTransition(accountSetup.successResult, backupSetHandler);
		accountSetup.addTransition(accountSetup.failureResult, null);
		// A done result loops back to the handler itself, so it repeats until its failed result
		// leads to the menu.
		backupSetHandler.addTransition(backupSetHandler.doneState, backupSetHandler);
		backupSetHandler.addTransition(backupSetHandler.failedState, configuratorMenu);

		// Main Menu State Machine
		configuratorMenu.addTransition(configuratorMenu.listSettingsAction, saveState);
		configuratorMenu.addTransition(configuratorMenu.changePasswordAction, passwordChangeState);
		configuratorMenu.addTransition(configuratorMenu.changeNetworkAction, networkSettingMenu);
		configuratorMenu.addTransition(configuratorMenu.changeScheduleAction, scheduleMenu);
		configuratorMenu.addTransition(configuratorMenu.toggleMaskAction, cancelState);
		configuratorMenu.addTransition(configuratorMenu.generateReportAction, quitState);
		configuratorMenu.addTransition(configuratorMenu.quitAction, null);

		// Set flow controller state machine to eventually return
		// to the main menu when one of the "sub" states is done.
		passwordChangeState.addTransition(passwordChangeState.failureTransition, configuratorMenu);
		passwordChangeState.addTransition(passwordChangeState.successTransition, configuratorMenu);
		networkSettingMenu.addTransition(networkSettingMenu.unchangedResult, configuratorMenu);
		networkSettingMenu.addTransition(networkSettingMenu.updatedResult, configuratorMenu);
		scheduleMenu.addTransition(scheduleMenu.successResult, configuratorMenu);
		scheduleMenu.addTransition(scheduleMenu.failureResult, configuratorMenu);
		saveState.addTransition(saveState.successTransition, configuratorMenu);
		saveState.addTransition(saveState.failureTransition, configuratorMenu);
		cancelState.addTransition(cancelState.successTransition, configuratorMenu);
		cancelState.addTransition(cancelState.failureTransition, configuratorMenu);
		// QuitState has only a success link; any other transition it returns ends the run.
		quitState.addTransition(quitState.successTransition, configuratorMenu);
		
		// run() starts from this state, so setState must be called before run.
		this.setState(configSelector);
	}
}
