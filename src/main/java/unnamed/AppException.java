/*
 * Application exception that only forwards an optional message to BaseException.
 */
package unnamed;

public class AppException extends BaseException
{
    public AppException()
    {
        super();
    }

    public AppException( String sMsg )
    {
        super(sMsg);
    }
}
