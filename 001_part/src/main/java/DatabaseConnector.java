import java.sql.DriverManager;

import javax.swing.JOptionPane;

public class DatabaseConnector extends BaseModule 
{
	
	public DatabaseConnector(boolean intep, String name ) throws Exception
	{
		
		try{
			if (intep==true)
			{
				urlPrefix = DatabaseConnector.r_strings[3];
				if (DriverFlags.mode != 0)
					urlPrefix = DatabaseConnector.r_strings[4];
			}
			else	
				urlPrefix = DatabaseConnector.r_strings[4];
			
			this.dbName = name;
			url = urlPrefix+name;
			url =  url + DatabaseConnector.r_strings[0];
			connection = DriverManager.getConnection(url);
			connection.setAutoCommit(false);
			connected = true;
		}
		catch(Exception ex) { 
				ex.printStackTrace();
				JOptionPane.showMessageDialog(null, DatabaseConnector.r_strings[2], DatabaseConnector.r_strings[1]   +  name, JOptionPane.ERROR_MESSAGE);
				System.exit(1);
	}
		
	}

	private static final String[] r_strings;

	static {
		String[] encoded = new String[] {"", "", "", "", ""};
		r_strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++)
			r_strings[n] = decode(encoded[n]);
	}

	// reverses the XOR masking of the stored strings
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int n = 0; n < chars.length; n++)
		{
			int key;
			switch (n % 5)
			{
				case 0: key = 18; break;
				case 1: key = 92; break;
				case 2: key = 109; break;
				case 3: key = 7; break;
				default: key = 60; break;
			}
			chars[n] = (char) (chars[n] ^ key);
		}
		return new String(chars).intern();
	}
	

}
