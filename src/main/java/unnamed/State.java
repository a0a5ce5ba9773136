package unnamed;

import java.util.Vector;

public abstract class State
{
	/**
	 * Initial capacity only; the list grows as needed.
	 */
	private Vector transitions = new Vector(10); // size

	public abstract Transition step();
	
	public State()
	{
	}
	
	//-------------------------------------------------------------------------------
	// If 'sourceTransition', and/or 'target', is null, this will be a no-op.
	// If transition already exists, target's value will be updated.
	//-------------------------------------------------------------------------------
	public void addTransition(Transition sourceTransition, State target)
	{
		if (sourceTransition == null || target == null) return;
		for (int i = 0; i < transitions.size(); ++i)
		{
			TransitionLink t = (TransitionLink)transitions.elementAt(i);
			// Matched by reference, not equals(), so each Transition field is its own key.
			if (t.getTransition() == sourceTransition)
			{
				t.setTarget(target);
				return;
			}
		}
		TransitionLink t = new TransitionLink(this, sourceTransition, target);
		transitions.addElement(t);
	}
	
	//-------------------------------------------------------------------------------
	// If 'sourceTransition' cannot be found, returns 'null'.
	//-------------------------------------------------------------------------------
	public final State getTransition(Transition sourceTransition)
	{
		if (sourceTransition ==  null) return null;
		for (int i = 0; i < transitions.size(); ++i)
		{
			TransitionLink t = (TransitionLink)transitions.elementAt(i);
			if (t.getTransition() == sourceTransition)
			{
				return t.getTarget();
			}
		}
		return null;
	}
}
