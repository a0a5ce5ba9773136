/*
 * Reads the config file named by the context's settings, wraps it in a ConfigStore, and runs a
 * text export of it. Returns successTransition unless the exporter's step returns null.
 */
package unnamed;

import java.util.HashMap;

// (6) Generate Configuration Report: the current config.sys as a text report
class QuitState extends State
{
	public final Transition successTransition = new Transition(this);
	private HomeConfig context;

	public QuitState(HomeConfig context)
	{
		this.context = context;
	}

	public final Transition step()
	{
		HashMap settings = ConfigFileUtil.readConfig(context.getConfigSettings().getFile().getAbsolutePath());
		// When readConfig returns null, the exporter still gets a one-element array, and that
		// element is null.
		ConfigStore config = settings == null ? null : new ConfigStore(settings);
		ConfigExporter exporter = new ConfigExporter(new ConfigStore[] { config }, "EXPORT_TXT");
		if (exporter.step() == null)
			return null;
		return successTransition;
	}
}
