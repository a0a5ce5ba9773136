/*
 * Background thread that redraws a prompt line every 20 ms until running is cleared.
 */
package unnamed;

class ProgressSpinner extends Thread
{

    /**
     * The loop checks this before each redraw. Setting it to false stops the thread after the
     * current pass.
     */
    boolean running;
    private final ConsoleReader message;

    ProgressSpinner(ConsoleReader message)
    {
        this.message = message;
        running = true;
    }

    public final void run()
    {
        while(running) 
		{
            // The second carriage return and prompt put the cursor back after the prompt text, so
            // the asterisks stay visible on the same line.
            System.out.print((new StringBuffer()).append("\r").append(message.getPrompt()).append("*******************").append("\r").append(message.getPrompt()).toString());
            System.out.flush();
            try
            {
                Thread.sleep(20L);
            }
            catch(InterruptedException e) { }
        }
    }
}
