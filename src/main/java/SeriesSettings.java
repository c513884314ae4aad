/**
 * Holds a scale (starts at 1), an offset (starts at 0), raw values and a min/max range for its
 * owner.
 */
public class SeriesSettings {
	
	public int scale;
	public int offset;
	public long [] values;
	
	public double minValue;
	public double maxValue;
	
	protected SeriesSettings(ResultsBrowserPanel owner) {
		this.owner = owner;
		scale = 1;
		offset = 0;
		}
	
	final ResultsBrowserPanel owner;
	}
