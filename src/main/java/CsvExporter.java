import java.io.BufferedWriter;
import java.io.FileWriter;

public class CsvExporter extends PersistentItem {
	private static final String[] STRINGS;

	static {
		String[] encoded = { "\u0007Q\u0000\u0003\u000b<r9Q\u001a", "!z&L\u001c0,:L\u0009", "!z&L\u001c0", "h", "\u0013p?W\u0007*evW\u0006!\":J\u0000!%%\u0003\u001a%`:FN%qv`=\u0012", "0p7@\u000b7,5P\u0018" };
		STRINGS = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			STRINGS[index] = decode(encoded[index]);
		}
	}

	// Reverses the XOR masking applied to the stored literals.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int pos = 0; pos < chars.length; pos++) {
			int mask;
			switch (pos % 5) {
			case 0:
				mask = 68;
				break;
			case 1:
				mask = 2;
				break;
			case 2:
				mask = 86;
				break;
			case 3:
				mask = 35;
				break;
			default:
				mask = 110;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ mask);
		}
		return new String(chars).intern();
	}

	protected boolean writeCsv(StatusReporter status) {
		boolean active = StateFlags.active;
		try {
			status.showInfo(STRINGS[4]);
			AppContext3 appCtx = AppContext3.getInstance();
			DataTable2 data = appCtx.getActiveFile().getTable();
			String logPath = FileUtil.joinPath(appCtx.getWorkDirectory(), STRINGS[2]);
			logPath = logPath + "/" + STRINGS[5];
			BufferedWriter output = new BufferedWriter(new FileWriter(logPath));

			String lineStr;
			for (int col = 0; col < data.getColumnCount(); col++) {
				if (col >= 1) {
					output.write(STRINGS[3]);
				}

				lineStr = data.getColumnName(col);
				output.write(lineStr);
				if (active) {
					break;
				}
			}

			output.newLine();

			for (int row = 0; row < data.getRowCount(); row++) {
				for (int col = 0; col < data.getColumnCount(); col++) {
					if (col >= 1) {
						output.write(STRINGS[3]);
					}

					lineStr = data.getString(row, col);
					output.write(lineStr);
					if (active) {
						break;
					}
				}

				output.newLine();
				if (row % 1000 == 0) {
					status.setProgress(100.0D * (double) row / (double) ((long) data.getRowCount() + 1L));
				}
				if (active) {
					break;
				}
			}

			output.close();
			return true;
		} catch (Exception ex) {
			ErrorLog.log(ex);
			this.description = ex.getMessage();
			this.visible = true;
			return false;
		}
	}

	@Override
	public boolean run(StatusReporter status) {
		try {
			AppContext3 appCtx = AppContext3.getInstance();
			appCtx.getActiveFile().getTable();
			String folder = appCtx.getWorkDirectory() + "/" + STRINGS[2];
			FileUtil.createFolder(folder);
			String logPath = FileUtil.joinPath(appCtx.getWorkDirectory(), STRINGS[2]);
			logPath = logPath + "/" + STRINGS[1];
			this.writeCsv(status);
			return true;
		} catch (Exception ex) {
			ErrorLog.log(ex);
			this.description = ex.getMessage();
			this.visible = true;
			return false;
		}
	}

	@Override
	protected void onLoaded() {
	}

	public CsvExporter() {
		boolean active = StateFlags.active;
		this.locked = true;
		this.typeName = STRINGS[0];
		this.readOnly = false;
		this.maxLength = 512;
		if (active) {
			++AppContext3.counter;
		}

	}
}
