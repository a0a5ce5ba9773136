/*
 * step flips flags[0], prints which masking mode is now active and returns successTransition,
 * never failureTransition. The array is shared with the constructor's caller, so the toggle shows
 * there too. flags[0] must be non-null before step.
 */
package unnamed;

// (5) Toggle Masked Field: flags[0] shows the password and encryption keys
class CancelState extends State
{
	public final Transition successTransition = new Transition(this);
	public final Transition failureTransition = new Transition(this);
	private Boolean[] flags;

	public CancelState(Boolean[] flags)
	{
		this.flags = flags;
	}

	public final Transition step()
	{
		flags[0] = Boolean.valueOf(!flags[0].booleanValue());
		if (flags[0].booleanValue())
			System.out.println("Masked Field is OFF: Password and Encryption Key are shown");
		else
			System.out.println("Masked Field is ON: Password and Encryption Key are masked");
		return successTransition;
	}
}
