/*
 * Reads one line from standard input byte by byte after printing a prompt, and handles backspace
 * itself.
 */
package unnamed;

import java.io.IOException;

public class ConsoleReader2 
{
	private String prompt;
	
    public ConsoleReader2(String prompt){
		this.prompt = prompt;
	}	
	
    public final String getPrompt()
    {
        return this.prompt;
    }	
	
	public String readLine() throws IOException
	{
        System.out.print(prompt);
        StringBuffer input = new StringBuffer(30);
        while(true) 
		{
            // Each byte is handled on its own, and any byte that is not a line end or backspace is
            // appended as a single char.
            int current = System.in.read();
            switch(current) 
			{
            case 10: // '\n'
            case 13: // '\r'
                // On either line-end byte, bytes already waiting are read and dropped. With
                // "\r\n", the trailing '\n' is therefore not seen as an empty next line.
                int buffered = System.in.available();
				for(int i = 0; i < buffered; i++) 
				{
                    char ch = (char)System.in.read();
                } 
                return input.toString();

            case 8: // '\b'
                // A backspace on an empty buffer is ignored instead of shortening it below zero.
                if(input.length() == 0) 
				{
                    break;
                } else 
				{
                    input.setLength(input.length() - 1);
                    break;
                }

            default:
                input.append((char)current);
                break;
            }
        }		
	}
}
