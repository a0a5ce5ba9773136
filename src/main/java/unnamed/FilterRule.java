/*
 * Holds the settings of one named file filter: a base path, a match mode, and flags for recursion,
 * case sensitivity, negation and enablement, plus a list of entries. The regex compiler and
 * matcher are static and created once when the class loads, so every instance shares them.
 */
package unnamed;

import java.util.ArrayList;

import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

public class FilterRule
{
    private String id;
    private String name;
    private String path;
    private String mode;
    private boolean recursive;
    private boolean caseSensitive;
    private boolean negate;
    private boolean enabled;
    /**
     * The list passed to the constructor is stored as is, and getEntries returns that same object,
     * so changes made through it affect this rule.
     */
    private ArrayList entries;
    private static PatternCompiler compiler;
    private static PatternMatcher matcher;
    private ArrayList patterns;

    public FilterRule()
    {
        // Defaults: id "-1", name "Filter", path "C:\", mode "START_WITH", all flags false, and an
        // empty entry list.
        this("-1", "Filter", "C:\\", "START_WITH", false, false, false, false, new ArrayList());
    }

    public FilterRule(String id, String name, String path, String mode, boolean recursive, boolean caseSensitive, boolean negate, boolean enabled, ArrayList entries)
    {
        // Starts empty with room for five items.
        patterns = new ArrayList(5);
        this.id = id;
        this.name = name;
        this.path = path;
        this.mode = mode;
        this.recursive = recursive;
        this.caseSensitive = caseSensitive;
        this.negate = negate;
        this.enabled = enabled;
        this.entries = entries;
    }

    public final String getId()
    {
        return id;
    }

    public final String getName()
    {
        return name;
    }

    public final String getPath()
    {
        return path;
    }

    public final String getMode()
    {
        return mode;
    }

    public final boolean isRecursive()
    {
        return recursive;
    }

    public final boolean isCaseSensitive()
    {
        return caseSensitive;
    }

    public final boolean isNegate()
    {
        return negate;
    }

    public final boolean isEnabled()
    {
        return enabled;
    }

    public final ArrayList getEntries()
    {
        return entries;
    }

    /**
     * Only the name is compared, so two rules with the same name are equal even if every other
     * setting differs.
     */
    public final boolean equals(Object o)
    {
        if(o != null && (o instanceof FilterRule))
        {
            FilterRule filter = (FilterRule)o;
            return name.equals(filter.name);
        } else
        {
            return false;
        }
    }

    public final String toString()
    {
        return name;
    }

    /**
     * Runs once per class load, so the compiler and matcher are shared by every instance.
     */
    static 
    {
        compiler = new Perl5Compiler();
        matcher = new Perl5Matcher();
    }
}
