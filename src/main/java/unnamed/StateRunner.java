/*
 * Drives a state machine: steps the current state and follows the transition it returns until no
 * target is found.
 */
package unnamed;

public class StateRunner implements Runnable
{
	private State state;
	
	public StateRunner()
	{
	}
	
	public final void setState(State state)
	{
		this.state = state;
	}
	
	public final void run()
	{
		Transition transition;
		State current = state;
		while (current != null)
		{
			transition = current.step();
			current = current.getTransition(transition);
		}
	}
}
