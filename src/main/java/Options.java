import java.util.HashMap;

public class Options {

	/**
	 * Every new Options starts Interactive, the only OptionsMode value.
	 */
	public OptionsMode mode=OptionsMode.Interactive;

	public DataSource primaryColor=null;
	public DataSource secondaryColor=null;

	public boolean enabled=false;

	/**
	 * Created per instance, so two Options never share one extras map.
	 */
	public HashMap<String,Object> extras=new HashMap<String,Object>();

	/** a shot point of SweepTestPanel's synthetic line: its number, position along the line (m), weathering velocity, delay and refractor delay (ms) */
	public Object owner;
	public int id;
	public double position, weatheringVelocity, weatheringDelay, refractorDelay;
	/** flags that guard the sweep's loops; nothing sets them */
	public static boolean halt, debug, breakFlag;

	public Options() { }

	public Options(Object owner) { this.owner = owner; }

	/** how many indexed entries a statistics table holds (TrackStats reads index 1 to this, below 10); none unless set */
	public int count;

	public int getCount() { return count; }
}
