/*
 * Checked exception for a failed login, with a default message when no reason is given.
 */
package unnamed;

public class LoginFailedException extends Exception
{
    private static AppException log;

    public LoginFailedException()
    {
        super("Unspecified login exception");
    }

    public LoginFailedException(String reason)
    {
        super(reason);
    }

    static final AppException getLog()
    {
        return log;
    }

    /**
     * Takes HomeConfig's shared resources object when the class loads, which also loads
     * HomeConfig.
     */
    static 
    {
        log = HomeConfig.getResources();
    }
}
