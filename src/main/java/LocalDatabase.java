/** DatabaseConnection under the name that DataTypeMapper gives the store of a project's folder. */
public class LocalDatabase extends DatabaseConnection
{
	public LocalDatabase(String databaseName) throws Exception
	{
		// Any failure opening the connection reaches the caller unchanged.
		super(databaseName);
	}
}
