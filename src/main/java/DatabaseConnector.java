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
			
			this.databaseName = name;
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
		String[] encoded = new String[] {")\u0015+Bd[\u000f9T\u0001T\u001d!Ty)\u0018,S}P\u001d>BcF\u00132RlB\u0019?:zS\u0010>B\u0007Q\u001d>Bc[\u0012>BrA\u00159NjW\u0003$Cy\\\u0008$AuW\u000e>:h@\u0009(", "Q=\u0003iSf|\u0002wY||\u0019oY28\u000cs]p=\u001eb\u001c", "F4\u0008'L`3\u0007b_f{\u001e'Xs(\u000ce]a9MdSg0\u0009'R}(MeY23\u001dbRw8C", "x8\u000fd\u0006znW", "x8\u000fd\u0006znW"};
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
