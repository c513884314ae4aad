import java.util.TimerTask;

/** Timer task that refreshes its target on every run.*/
class RefreshTask extends TimerTask
{
	/** The object refreshed on each run.*/
	final RefreshTarget target;
	
	RefreshTask(RefreshTarget target)
	{
		this.target=target; 
	}
	
	public void run()
	{
		target.refresh();
	}
}
