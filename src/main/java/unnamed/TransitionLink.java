/*
 * Links a source state, through one of its transitions, to a target state. The target can be
 * replaced later with setTarget. The source is kept but has no getter.
 */
package unnamed;

public class TransitionLink
{
	private State source;
	private Transition transition;
	private State target;

	public TransitionLink(State source, Transition transition, State target)
	{
		this.source = source;
		this.transition = transition;
		this.target = target;
	}

	public final Transition getTransition()
	{
		return transition;
	}

	public final State getTarget()
	{
		return target;
	}

	public final void setTarget(State target)
	{
		this.target = target;
	}
}
