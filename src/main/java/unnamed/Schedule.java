package unnamed;

/*============================================================================
	<pre>
	Base of the schedules that hold one value per period (delta schedules).
	</pre>
============================================================================*/
public abstract class Schedule
{
}
