/*
 * Holds a command's name, description, usage text and category, all set by the public constructor
 * and only read back through getters.
 */
package unnamed;

public class Command
{
    private String name = null;
    private String description = null;
    private String usage = null;
    private String category = null;

    /**
     * Private, so code outside the class cannot make a Command without its four values.
     */
    private Command()
    {
    }

    public Command(String cmd, String des, String usa, String cat)
    {
        this.name = cmd;
        this.description = des;
        this.usage = usa;
        this.category = cat;
    }

    //
    //	Public Methods
    //
    public final String getName()
    {
        return this.name;
    }

    public final String getDescription()
    {
        return this.description;
    }

    public final String getUsage()
    {
        return this.usage;
    }

    public final String getCategory()
    {
        return this.category;
    }

    /**
     * Returns the fixed text "Command", not the name.
     */
    public final String toString()
    {
        return "Command";
    }
}
