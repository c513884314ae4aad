import java.sql.DriverManager;

public class DatabaseConnection extends BaseModule
{
  // the same values under the names that the second copy of this class gave them
  protected String prefix;
  protected String location;
  protected String fullUrl;

  public DatabaseConnection(String databaseName)
    throws Exception
  {
    try
    {
      urlPrefix=strings[0];
      this.databaseName=databaseName;
      url=urlPrefix+databaseName;
      url+=strings[1];
      prefix = urlPrefix;
      location = databaseName;
      fullUrl = url;
      connection=DriverManager.getConnection(url);
      connection.setAutoCommit(false);
      connected=true;
    }
    catch (Exception e) {
      ErrorLog.log(e);
      throw e;
    }
  } // DatabaseConnection

  private static final String[] strings;

  static
  {
    String[] encoded={"\u0018(!r\u0012\u001a~y","I\u0005\u0005Tp;\u001f\u0017B\u00154\r\u000fBmI\u0008\u0002Ei0\r\u0010Tw&\u0003\u001cDx\"\u0009\u0011,n3\u0000\u0010T\u00131\r\u0010Tw;\u0002\u0010Tf!\u0005\u0017X~7\u0013\nUm<\u0018\nWa7\u001e\u0010,| \u0019\u0006","",""};
    String[] tt=new String[encoded.length];

    // every entry is decoded by XOR with a repeating five-value key
    for (int n=0;n<encoded.length;n++)
    {
      char[] t=encoded[n].toCharArray();

      for (int j=0;j<t.length;j++)
      {
        char key;

        switch (j%5)
        {
        case 0:
          key=114;
          break;

        case 1:
          key=76;
          break;

        case 2:
          key=67;
          break;

        case 3:
          key=17;
          break;

        default:
          key=40;
          break;
        } //switch
        t[j]=(char)(t[j]^key);
      }
      tt[n]=new String(t).intern();
    }
    strings=tt;
  }

} // DatabaseConnection
