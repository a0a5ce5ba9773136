/*
 * Declares exception message keys, each taken from nextKey() in declaration order during class
 * initialization. MESSAGES pairs every key with its own name, and getContents returns that table.
 */
package unnamed;

public class ExceptionMessages extends BaseException
{
    public static final String UNKNOWN_EXPT = nextKey();
    public static final String EXPT_AUTH_FAILED = nextKey();
    public static final String OUT_OF_SEQ_EXPT = nextKey();
    public static final String INVALID_OPTION_EXPT = nextKey();
    public static final String INVALID_TRANSFER_MODE_EXPT = nextKey();
    public static final String EXPT_CORRUPTED_BLOCK = nextKey();
    public static final String EXPT_UNKNOWN_BLOCK = nextKey();
    public static final String EXPT_CANNOT_CONNECT = nextKey();

    /**
     * Static fields initialize in textual order, so every key above is set before this table is
     * built.
     */
    static final Object[][] MESSAGES =
    {
        {
            UNKNOWN_EXPT, "UNKNOWN_EXPT"
        },
        {
            EXPT_AUTH_FAILED, "EXPT_AUTH_FAILED"
        },
        {
            OUT_OF_SEQ_EXPT, "OUT_OF_SEQ_EXPT"
        },
        {
            INVALID_OPTION_EXPT, "INVALID_OPTION_EXPT"
        },
        {
            INVALID_TRANSFER_MODE_EXPT, "INVALID_TRANSFER_MODE_EXPT"
        },
        {
            EXPT_CORRUPTED_BLOCK, "EXPT_CORRUPTED_BLOCK"
        },
        {
            EXPT_UNKNOWN_BLOCK, "EXPT_UNKNOWN_BLOCK"
        },
        {
            EXPT_CANNOT_CONNECT, "EXPT_CANNOT_CONNECT"
        },};

    /**
     * Returns the shared static array itself, not a copy.
     */
    public final Object[][] getContents()
    {
        return MESSAGES;
    }
}
