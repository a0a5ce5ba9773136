/*
 * One state of a console login flow. step asks for credentials until they match the stored
 * profile, syncs the profile with the server through ProfileSync, then compares the server's
 * account with the local login. It returns successResult only when both match and the profile has
 * been saved; every other path prints a message and returns failResult. Callers tell the outcome
 * apart by identity against these two Transition fields.
 */
package unnamed;

import java.io.IOException;

class LoginChecker extends State {

    /**
     * Both transitions belong to this state, and step and promptLogin hand back exactly these
     * instances, so results are compared with ==.
     */
    public final Transition successResult = new Transition(this);
    public final Transition failResult = new Transition(this);
    private HomeConfig context;

    public LoginChecker(HomeConfig home) {
        context = home;
    }

    public final Transition step() {
        try {
            ConfigStore2 profile = context.getConfigSettings();

            /* check login */
            Transition result = promptLogin(profile);
            if (result == failResult) {
                return result;
            }

            // These values come from the local profile after promptLogin has confirmed that the
            // typed input equals them. Below they are compared with the account the server
            // returned.
            String loginName = profile.getLoginName();
            String password = profile.getPassword();

            /* verify username & password */
            ProfileSync sync = new ProfileSync(context);
            sync.sync();

            /* check if login is correct */
            ServerAccount response = context.getProfileResponse();

            // A null response after sync gets the same message as a data update error.
            if (response == null) {
                System.err.println("Login Error 002: error updating system data");
                System.out.println("Please restart Configurator");
                System.out.println("Exit Configurator Utility");
                return failResult;
            }

            if (loginName.equals(response.getLoginName())
             && password.equals(response.getPassword())) {
                // The profile is saved only on a full match, so no failing path writes it.
                profile.save();
                return successResult;
            }

            // A mismatch with any other login name falls through to the final failResult without a
            // message.
            if ("USER-REMOVED".equals(response.getLoginName())) {
                System.out.println("");
                System.out.println("Your account (" + profile.getLoginName() + ") has been removed from server");
                System.out.println("Please contact the customer support of your service provider ("
                                     + profile.getBackupServerUrl() + ")");
                System.out.println("Exit Configurator Utility");
                return failResult;
            }

        } catch (GenericException ge) {
            System.out.println("");
            System.out.println("Incorrect login/password, your account might be reseted by server");
            // The profile's absolute path is fetched again here so the user knows which file to
            // delete.
            System.out.println("Please reset local profile by deleting " + context.getConfigSettings().getFile().getAbsolutePath());
            System.out.println("Or reset your password at server through web interface");
            System.out.println("");
            return failResult;
        } catch (IOException ioe) {
            System.err.println("Login Error 001: unable to connect to server");
            System.out.println("Please restart Configurator");
            System.out.println("Exit Configurator Utility");
            return failResult;
        } catch (AppException2 ae) {
            System.err.println("Login Error 002: error updating system data");
            System.out.println("Please restart Configurator");
            System.out.println("Exit Configurator Utility");
            return failResult;
        } catch (Exception e) {
            System.out.println("");
            System.err.println("Login Error 003: exception raised during login");
            System.out.println("Please restart Configurator");
            System.out.println("Exit Configurator Utility");
            return failResult;
        }

        return failResult;
    }

    /**
     * Loops until the typed login name and password equal those stored in the profile, then
     * returns successResult; an empty login name quits with failResult. Each mismatch prints the
     * profile path and asks again, with no limit on attempts.
     */
    private final Transition promptLogin(ConfigStore2 profile) throws IOException {

        while (true) {
            ConsoleReader2 console1 = new ConsoleReader2("Login name: ");
            String loginName = console1.readLine();

            if ("".equals(loginName)) {
                /* user to quit */
                System.out.println("Exit Configurator Utility");
                return failResult;
            }

            ConsoleReader console2 = new ConsoleReader("Password: ");
            String password = console2.readLine();

            // A null stored name or password never equals the typed input, so the loop keeps
            // asking.
            String tmpLoginName = profile.getLoginName();
            String tmpPassword = profile.getPassword();

            /* check for login authentication */
            if (!loginName.equals(tmpLoginName) || !password.equals(tmpPassword)) {
                System.out.println("");
                System.out.println("Login failed. Please try again !");

                String profileName = profile.getFile().getAbsolutePath();
                System.out.println("To reset your profile, just delete " + profileName);
                System.out.println("");
            } else {
                break;
            }
        }
        return successResult;
    }

}
