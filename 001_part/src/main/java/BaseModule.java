import java.sql.Connection;

/** A database backend: the JDBC connection that a subclass opens, and its address. */
public abstract class BaseModule
{
	protected Connection connection;
	protected boolean connected = false;
	protected String urlPrefix;
	protected String url;
	protected String databaseName;
}
