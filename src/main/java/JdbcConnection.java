import java.sql.DriverManager;

import javax.swing.JOptionPane;

public class JdbcConnection extends BaseModule {
	private static final String[] strings;
	// Decodes the XOR-masked string table, one entry per pass.
	static {
		String[] result = new String[5];
		String[] target = result;
		int index = 0;
		String text = "iAdP\u0016k\u0017<";
		int mode = -1;
		decode: while (true) {
			int prev = mode;
			char[] chars = text.toCharArray();
			int len = chars.length;
			int start = 0;
			int end = len;
			char[] chars1 = chars;
			int phase;
			if (len <= 1) {
				phase = 0;
			} else {
				phase = 1;
			}
			while (true) {
				if (phase == 0) {
					char[] chars2 = chars1;
					int pos = start;
					while (true) {
						char ch = chars2[pos];
						int mask;
						switch (start % 5) {
						case 0:
							mask = 3;
							break;
						case 1:
							mask = 37;
							break;
						case 2:
							mask = 6;
							break;
						case 3:
							mask = 51;
							break;
						default:
							mask = 44;
							break;
						}
						chars2[pos] = (char) (ch ^ mask);
						start++;
						if (end != 0)
							break;
						chars2 = chars1;
						pos = end;
					}
					phase = 1;
					continue;
				}
				if (end <= start) {
					String str = new String(chars1).intern();
					switch (prev) {
					case 0:
						target[index] = str;
						target = result;
						index = 2;
						text = "@Dh]Cw\u0005iCIm\u0005r[I#AgGMaDuV\u000c";
						mode = 1;
						continue decode;
					case 1:
						target[index] = str;
						target = result;
						index = 3;
						text = "iAdP\u0016k\u0017<";
						mode = 2;
						continue decode;
					case 2:
						target[index] = str;
						target = result;
						index = 4;
						text = "8l@vtJvR`\u0011EdJ`i8aGgmAdUvsWjYf|S`T\u000ejBiUv\u0017@dUvsJkUvbPlRzzFzOwiMqOueFwU\u000exQpC";
						mode = 3;
						continue decode;
					case 3:
						target[index] = str;
						break decode;
					default:
						target[index] = str;
						target = result;
						index = 1;
						text = "WMc\u0013\\qJlVOw\u0002u\u0013HbQgQMp@&PCvIb\u0013BlQ&QI#JvVBfA(";
						mode = 0;
						continue decode;
					}
				}
				phase = 0;
			}
		}

		strings = result;
	}

	public JdbcConnection(boolean usePrimaryPrefix, String databaseName) throws Exception {
		super();

		try {
			urlPrefix = usePrimaryPrefix ? strings[0] : strings[2];
			this.databaseName = databaseName;
			url = urlPrefix + databaseName;
			url += strings[3];
			connection = DriverManager.getConnection(url);
			connection.setAutoCommit(false);
			connected = true;

		} catch(Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, strings[4], strings[1] + databaseName, JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}

	}

}
