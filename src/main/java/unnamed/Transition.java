package unnamed;

public class Transition
{
	// the state that returns this transition
	private State source;

	/**
	 * Holds only its source; two transitions of one state are told apart by identity.
	 */
	public Transition(State source)
	{
		this.source = source;
	}
}
