/*
 * Prints a list of options and reads the user's answer as a single line of console input.
 */
package unnamed;

import java.io.IOException;

public class PromptReader
{
    private String options[];
    private String promptText;

    public PromptReader(String options[], String promptText)
    {
        this.options = options;
        this.promptText = promptText;
    }

    public final String readInput()
        throws IOException
    {
        // A new reader is made for each call; it prints promptText and returns the line without
        // its line end.
        ConsoleReader2 reader = new ConsoleReader2(promptText);
        return reader.readLine();		
    }

    public final void printOptions()
    {
        // With null options nothing is printed.
        if(options == null)
        {
            return;
        } else
        {
            for(int i = 0; i < options.length; i++)
                System.out.println(options[i]);
            return;
        }
    }
}
