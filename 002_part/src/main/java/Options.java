import java.util.HashMap;

public class Options {

	public OptionsMode mode=OptionsMode.Interactive;

	public DataSource primaryColor=null;
	public DataSource secondaryColor=null;

	public boolean enabled=false;

	public HashMap<String,Object> extras=new HashMap<String,Object>();
}
