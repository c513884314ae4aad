public class TrackStats {
    public int valueMin;
    public int valueMax;
    public int valueMean;
    public int valueStdDev;
    public int valueMedian;
    public int altMin;
    public int altMax;
    public int altMean;
    public int countA;
    public int countB;
    public int count;

    public int noValue;

    public int[] primaryMinByIndex;
    public int[] primaryMaxByIndex;
    public int[] altMinByIndex;
    public int[] altMaxByIndex;

    public TrackStats() {
        boolean enabled = Detector.enabled;
        primaryMinByIndex = new int[10];
        primaryMaxByIndex = new int[10];
        altMinByIndex = new int[10];
        altMaxByIndex = new int[10];
        if (enabled) {
            AppContext3.counter++;
        }
    }

    public void load(DataSet2 dataset) throws Exception {
        String g = strings[6];
        try {
            // -9999 marks a missing value
            noValue = -9999;

            Table table = dataset.getTable();
            count = readValue(table, g, strings[10]);

            valueMin = readValue(table, strings[0], strings[1]);
            valueMax = readValue(table, strings[0], strings[3]);
            valueMean = readValue(table, strings[0], strings[2]);
            valueStdDev = readValue(table, strings[0], strings[4]);
            valueMedian = readValue(table, strings[0], strings[8]);

            altMin = readValue(table, strings[9], strings[1]);
            altMax = readValue(table, strings[9], strings[3]);
            altMean = readValue(table, strings[9], strings[2]);

            countA = readValue(table, g, strings[7]);
            countB = readValue(table, g, strings[5]);

            int max = AppContext3.getInstance().getSettings().getOptions().getCount();

            for(int i = 0; i < primaryMaxByIndex.length; i++)
            {
                primaryMinByIndex[i] = -9999;
                primaryMaxByIndex[i] = -9999;
                altMinByIndex[i] = -9999;
                altMaxByIndex[i] = -9999;
                if(Detector.enabled) break;
            }

            for(int index = 1; index <= max; index++) {
                String grp = Constants2.minKey(index);
                primaryMinByIndex[index] = readValue(table, strings[0], grp);
                grp = Constants2.maxKey(index);
                primaryMaxByIndex[index] = readValue(table, strings[0], grp);

                grp = Constants2.minKey(index);
                altMinByIndex[index] = readValue(table, strings[9], grp);
                grp = Constants2.maxKey(index);
                altMaxByIndex[index] = readValue(table, strings[9], grp);
                if(Detector.enabled) break;
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    public int readValue(Table table, String g, String v) {
        int result;
        try {
            if(!table.contains(g, v)) {
                return -9999;
            }
            result = table.getInt(g, v);
        } catch (Exception ex) {
            ErrorLog.log(ex);
            result = 0;
        }
        return result;
    }

	private static final String[] strings;
	// decodes the class's string table
	static {
		String[] decoded = new String[11];
		int currentIndex = 0;
		String key = "\u001b\u000c\u000c),9\u0007";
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
						int keyPiece = iMod == 0 ? 75 : iMod == 1 ? 126 : iMod == 2 ? 101 : iMod == 3 ? 68 : 77;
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
				case 0: decoded[currentIndex] = value; currentIndex = 2; key = "\u0006\u001b\u0004*".intern(); state = 1; continue;
				case 1: decoded[currentIndex] = value; currentIndex = 3; key = "\u0006\u001f\u001d".intern(); state = 2; continue;
				case 2: decoded[currentIndex] = value; currentIndex = 4; key = "\u0018\n\u0001\u0000(=".intern(); state = 3; continue;
				case 3: decoded[currentIndex] = value; currentIndex = 5; key = "\u0018\u001b\u0006+#/\u001f\u0017=".intern(); state = 4; continue;
				case 4: decoded[currentIndex] = value; currentIndex = 6; key = "\u0008\u0011\u0010*9".intern(); state = 5; continue;
				case 5: decoded[currentIndex] = value; currentIndex = 7; key = "\u001b\u000c\u000c),9\u0007".intern(); state = 6; continue;
				case 6: decoded[currentIndex] = value; currentIndex = 8; key = "\u0006\u001b\u0001-,%".intern(); state = 7; continue;
				case 7: decoded[currentIndex] = value; currentIndex = 9; key = "\u0018\u001b\u0006+#/\u001f\u0017=".intern(); state = 8; continue;
				case 8: decoded[currentIndex] = value; currentIndex = 10; key = "\u001f\u0011\u0011%!".intern(); state = 9; continue;
				case 9: decoded[currentIndex] = value; break decoding;
				default: decoded[currentIndex] = value; currentIndex = 1; key = "\u0006\u0017\u000b".intern(); state = 0; continue;
			}
		}
		strings = decoded;
	}
}
