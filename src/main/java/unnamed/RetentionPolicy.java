/*
 * Holds a retention unit and count, "DAYS" and 7 unless given, together with history and item
 * lists that the two-argument constructor starts empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;

public class RetentionPolicy {
	private Comparator comparator = new ReverseStringComparator(this);
	private String unit;
	private int count;
	private ArrayList history;
	private ArrayList items;

	public RetentionPolicy(){
		this("DAYS", 7);
	}

	public RetentionPolicy(String unit, int count){
		this(unit, count, new ArrayList(1), new ArrayList(1));
	}

	public RetentionPolicy(String unit, int count, ArrayList history, ArrayList items){
		this.unit = unit;
		this.count = count;
		this.history = history;
		this.items = items;
	}

	public final String getUnit(){
		return unit;
	}

	public final int getCount(){
		return count;
	}

	/**
	 * Equality uses only unit and count; history and items do not affect it.
	 */
	public final boolean equals(Object obj){
		if(obj != null && (obj instanceof RetentionPolicy)){
			RetentionPolicy other = (RetentionPolicy)obj;
			return
				unit.equals(other.getUnit())
					&&
				count == other.getCount();
		}
		return false;
	}

	/**
	 * Returns the same fixed text for every instance, whatever its unit or count.
	 */
	public final String toString(){
		return "Retention";
	}

	public final void setItems(ArrayList items){
		this.items = items;
	}

	public final ArrayList getItems(){
		return items;
	}
}
