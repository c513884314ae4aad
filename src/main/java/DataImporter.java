import java.io.BufferedReader;
import java.io.FileReader;

public class DataImporter {

	private static final String sourceFile;
	private static final String secondSourceFile;
	private static final String idColName;
	private static final String valueColName;
	private static final String duplicateId;

	public static void run() {
		try {
			AppContext3 app = AppContext3.getInstance();
			
			importFile(FileUtil.combine(app.getDataFolder(), sourceFile), app.getPrimaryTable());
			importFile(FileUtil.combine(app.getDataFolder(), secondSourceFile), app.getSecondaryTable());
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public static void importFile(String path, DataTable table) {
		boolean stop = RuntimeFlags.enabled;
		
		try {
			AppContext3 app = AppContext3.getInstance();

			IdSet keyMap = new IdSet();
			int idCol = table.findColumn(idColName);
			for(int i = 0; i < table.getRowCount(); i++) {
				int value = table.getInt(i, idCol);
				try {
					if(keyMap.contains(value)) {
						System.out.println(duplicateId + value);
					}
				} catch(Exception ex) {
					throw ex;
				}
				keyMap.put(value, i);
				if(stop) break;
			}
			
			int valueCol = table.addColumn(valueColName, ColumnType.Double);
			for(int i = 0; i < table.getRowCount(); i++) {
				table.setValue(i, valueCol, -9999.0);
				if(stop) break;
			}
		
			
			try (BufferedReader r = new BufferedReader(new FileReader(path))) {
				String line = r.readLine();
				while(line != null) {
					if(line.startsWith("P")) {
						String id = line.substring(12, 20);
						String valueText = line.substring(25, 35);
						
						int key = Integer.parseInt(id);
						double value = Double.parseDouble(valueText);
						if(keyMap.contains(key)) {
							int row = keyMap.get(key);
							table.setValue(row, valueCol, value);
						}
					}
					line = r.readLine();
					if(stop) break;
				}
			}
	
			app.getTableEvents().columnChanged(table, valueColName);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	// decodes the class's string constants
	static {
		String[] decoded = new String[5];
		int currentIndex = 0;
		String key = "\"M\u0017K\u001c4QLM\u0007%";
		int state = -1;
		decoding: while(true) {
			int len = key.length();
			char[] data = key.toCharArray();
			int i = 0;
			boolean shouldDecode = (len <= 1);
			while(true) {
				if(shouldDecode) {
					int index = i;
					while(true) {
						char c = data[index];
						int iMod = i % 5;
						int keyPiece = iMod == 0 ? 81 : iMod == 1 ? 34 : iMod == 2 ? 98 : iMod == 3 ? 57 : 127;
						data[index] = (char)(c ^ keyPiece);
						i++;
						if(len != 0) break;
						index = len;
					}
					shouldDecode = false;
				}
				else {
					if(len <= i) break;
					else {
						shouldDecode = true;
					}
				}
			}
			String value = new String(data).intern();
			switch(state) {
				case 0: decoded[currentIndex] = value; currentIndex = 2; key = "\u0002V\u0003M\u0016>L".intern(); state = 1; continue;
				case 1: decoded[currentIndex] = value; currentIndex = 3; key = "\u0002V\u0003M\u00162".intern(); state = 2; continue;
				case 2: decoded[currentIndex] = value; currentIndex = 4; key = "\u0010\u0002\u0011M\u001e%K\rW_\"V\u0003W\u001b\"\u0002\u0016N\u00162GX\u0019".intern(); state = 3; continue;
				case 3: decoded[currentIndex] = value; break decoding;
				default: decoded[currentIndex] = value; currentIndex = 1; key = "#G\u0001\\\u0016'G\u0010JQ%Z\u0016".intern(); state = 0; continue;
			}
		}
		sourceFile = decoded[0];
		secondSourceFile = decoded[1];
		idColName = decoded[2];
		valueColName = decoded[3];
		duplicateId = decoded[4];
	}
}
