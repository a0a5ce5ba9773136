/*
 * Checked exception that optionally carries a reason as its message.
 */
package unnamed;

public class UtilityException extends Exception
{
    public UtilityException()
    {
    }

    public UtilityException(String reason)
    {
        super(reason);
    }
}
