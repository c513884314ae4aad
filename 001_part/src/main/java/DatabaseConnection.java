import java.sql.DriverManager;

import javax.swing.JOptionPane;

public class DatabaseConnection extends BaseModule
{

  public DatabaseConnection(String databaseName)
    throws Exception
  {
    try
    {
      urlPrefix=strings[0];
      this.databaseName=databaseName;
      url=urlPrefix+databaseName;
      url+=strings[1];
      connection=DriverManager.getConnection(url);
      connection.setAutoCommit(false);
      connected=true;
    }
    catch (Exception ee)
    {
      ee.printStackTrace();
      JOptionPane.showMessageDialog(null,strings[3],strings[2]+databaseName,JOptionPane.ERROR_MESSAGE);
      System.exit(1);
    }
  } // DatabaseConnection

  private static final String[] strings;

  static
  {
    String[] encoded={"","","",""};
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
