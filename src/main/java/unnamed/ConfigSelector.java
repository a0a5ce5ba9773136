/*
 * State that chooses the next transition from whether the user configuration file is present on
 * disk.
 */
package unnamed;

class ConfigSelector extends State
{

    public final Transition enabledOption = new Transition(this);
    public final Transition disabledOption = new Transition(this);
    private HomeConfig home;

    public ConfigSelector(HomeConfig home)
    {
        this.home = home;        
    }

    /**
     * Returns enabledOption when the settings file exists. Otherwise it prints a notice and a
     * blank line to standard output and returns disabledOption.
     */
    public final Transition step()
    {
        if(home.getConfigSettings().getFile().exists())
            return enabledOption;
        System.out.println("User Configuration file not found");
        System.out.println("Create a new Configuration file");		
        System.out.println("");
        return disabledOption;
    }
}
