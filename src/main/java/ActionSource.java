/** A step (or panel) that a Slider tells of a change of its value. */
public interface ActionSource
{
	/**
	 * Called on each value change; AngleSettingsPanel then saves both its angles and notifies its
	 * flow.
	 */
	void onChange(Object source);
}
