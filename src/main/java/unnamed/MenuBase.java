/*
 * Abstract menu state: each subclass must supply step, which yields an UpdateResult.
 */
package unnamed;

public abstract class MenuBase extends State
{
	public abstract UpdateResult step();
}
