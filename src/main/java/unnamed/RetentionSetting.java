/*
 * Groups retention rules under one id and name, with an overlap-sensitive flag. Rules are kept in
 * the order addRule is called, and duplicates are kept.
 */
package unnamed;

import java.util.ArrayList;

public class RetentionSetting
{
	private long id;
	private String name = "";
	private boolean overlapSensitive;
	/**
	 * Raw list of the RetentionRule objects added through addRule. getRules returns this same
	 * list, so a caller that changes it changes this setting.
	 */
	private ArrayList rules = new ArrayList();

	public final void setId(long id)
	{
		this.id = id;
	}

	public final long getId()
	{
		return id;
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	public final String getName()
	{
		return name;
	}

	public final void setOverlapSensitive(boolean overlapSensitive)
	{
		this.overlapSensitive = overlapSensitive;
	}

	public final boolean isOverlapSensitive()
	{
		return overlapSensitive;
	}

	public final void addRule(RetentionRule rule)
	{
		rules.add(rule);
	}

	public final ArrayList getRules()
	{
		return rules;
	}
}
