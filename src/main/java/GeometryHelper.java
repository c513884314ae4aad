public class GeometryHelper {

    /*
    * Отбирает не более n строк основной таблицы, у которых середина отрезка
    * между точками первичной и вторичной таблиц лежит ближе radius к (x1, y1),
    * оставляя самые короткие отрезки, и заносит выбранные строки в data.
    */
    public static void findNearestPoints(DataSet2 data, double x1, double y1, double radius, int n) {
        boolean flag = LayerFactory.flag;
        try {
            data.setModified(false);
            AppContext3 app = AppContext3.current();
            double radiusSquared = radius * radius;
            int k = 0;
            long[] keys = new long[n];
            double[] lengths = new double[n];

            DataTable2 primary = app.primary().getTable();
            int primaryIdColumn = primary.columnIndex(GeometryHelper.keys[3]);
            int secondaryIdColumn = primary.columnIndex(GeometryHelper.keys[2]);

            DataTable primaryTable = app.primaryTable();
            IdSet primaryKey = app.primaryIndex();
            int primaryFlagColumn = primaryTable.columnOf(GeometryHelper.keys[1]);
            int primaryXColumn = primaryTable.columnOf(GeometryHelper.keys[4]);
            int primaryYColumn = primaryTable.columnOf(GeometryHelper.keys[0]);

            DataTable secondaryTable = app.secondaryTable();
            IdSet secondaryKey = app.secondaryIndex();
            int secondaryFlagColumn = secondaryTable.columnOf(GeometryHelper.keys[1]);
            int secondaryXColumn = secondaryTable.columnOf(GeometryHelper.keys[4]);
            int secondaryYColumn = secondaryTable.columnOf(GeometryHelper.keys[0]);

            for (long j = 0; j < primary.rowCount(); j++) {
                if (j > 0 && flag)
                    break;
                int primaryRow = primaryKey.lookup(primary.value(j, primaryIdColumn));
                int secondaryRow = secondaryKey.lookup(primary.value(j, secondaryIdColumn));
                boolean flagged;
                try {
                    flagged = primaryTable.getBool(primaryRow, primaryFlagColumn)
                            || secondaryTable.getBool(secondaryRow, secondaryFlagColumn);
                } catch (Exception localException1) {
                    throw localException1;
                }
                if (flagged) {
                    continue;
                }
                double x2 = primaryTable.value(primaryRow, primaryXColumn);
                double y2 = primaryTable.value(primaryRow, primaryYColumn);
                double x3 = secondaryTable.value(secondaryRow, secondaryXColumn);
                double y3 = secondaryTable.value(secondaryRow, secondaryYColumn);
                double dx = 0.5 * (x2 + x3) - x1;
                double dy = 0.5 * (y2 + y3) - y1;
                double d1 = dx * dx + dy * dy;
                if (d1 >= radiusSquared) {
                    continue;
                }
                dx = x3 - x2;
                dy = y3 - y2;
                double r = Math.sqrt(dx * dx + dy * dy);
                try {
                    if (k < n) {
                        keys[k] = j;
                        lengths[k] = r;
                        k++;
                        if (!flag)
                            continue;
                    }
                } catch (Exception localException2) {
                    throw localException2;
                }
                int longest = 0;
                double max = 0.0D;
                for (int i5 = 0; i5 < n; i5++) {
                    if (lengths[i5] > max) {
                        max = lengths[i5];
                        longest = i5;
                    }
                    if (flag)
                        break;
                }
                try {
                    if (r < max) {
                        lengths[longest] = r;
                        keys[longest] = j;
                    }
                } catch (Exception localException3) {
                    throw localException3;
                }

            }

            if (k < 1) {
                return;
            }

            SampleList selection = new SampleList();

            for (int i = 0; i < k; i++) {
                selection.set(i, keys[i]);
                if (flag)
                    break;
            }

            primary.fill(data, selection, k);
            app.process(data, true, true);
            app.refresh(data, false, false);

        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    private static final String[] keys;
    static {
        String[] encoded = { "\u001b", "\u00071g\u001a!&,`", "\u0010,g\u0013=4,v", "\u0011&q\u00047'", "\u001a" };
        String[] tmpKeys = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] tmpKeyChars = encoded[n].toCharArray();
            for (int i = 0; i < tmpKeyChars.length; i++) {
                int localEncryptKey;
                switch (i % 5) {
                    case 0:
                        localEncryptKey = 66;
                        break;
                    case 1:
                        localEncryptKey = 73;
                        break;
                    case 2:
                        localEncryptKey = 4;
                        break;
                    case 3:
                        localEncryptKey = 118;
                        break;
                    default:
                        localEncryptKey = 84;
                }
                tmpKeyChars[i] = (char) (tmpKeyChars[i] ^ localEncryptKey);
            }
            tmpKeys[n] = (new String(tmpKeyChars)).intern();
        }
        keys = tmpKeys;
    }
}
