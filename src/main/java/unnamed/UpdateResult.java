/*
 * A Transition whose source must be a MenuBase, the type that MenuBase.step returns.
 */
package unnamed;

public class UpdateResult extends Transition
{
	public UpdateResult(MenuBase source)
	{
		super(source);
	}
}
