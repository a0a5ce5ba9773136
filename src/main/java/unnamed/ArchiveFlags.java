/*
 * Holds four independent on/off options for an archive operation: compression, encryption,
 * splitting and deleting the source. They are set once through a constructor and only read
 * afterwards, because no setter exists.
 */
package unnamed;

public class ArchiveFlags
{
	
    private boolean compressed;
    private boolean encrypted;
    private boolean splitArchive;
    private boolean deleteSource;	

	public ArchiveFlags()
	{
        // Every option defaults to false.
        this(false, false, false, false);
	}	
	
	public ArchiveFlags(boolean compressed, boolean encrypted, boolean splitArchive, boolean deleteSource)
	{
        this.compressed = compressed;
        this.encrypted = encrypted;
        this.splitArchive = splitArchive;
        this.deleteSource = deleteSource;
	}	
	
	public final boolean isCompressed()
	{
        return this.compressed;
	}
	
	public final boolean isEncrypted()
	{
        return this.encrypted;
	}
	
	public final boolean isSplitArchive()
	{
        return this.splitArchive;
	}	
	
	public final boolean isDeleteSource()
	{
        return this.deleteSource;
	}
	
	/**
	 * Two instances are equal only when all four flags match, and the fields are compared against
	 * the other instance's getters.
	 */
	public final boolean equals(Object o)
	{
        if(o != null && (o instanceof ArchiveFlags))
        {
            ArchiveFlags other = (ArchiveFlags)o;
            return compressed == other.isCompressed() && encrypted == other.isEncrypted() && splitArchive == other.isSplitArchive() && deleteSource == other.isDeleteSource();
        } else
        {
            return false;
        }
	}
	
	/**
	 * Returns a fixed label whatever the flags are, so it cannot tell two instances apart.
	 */
	public final String toString()
	{
        return "Archive";
	}	
	

}
