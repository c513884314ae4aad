import java.io.RandomAccessFile;

public class BinaryRecord {

    protected int magic = 54564565;

    public int originX;

    public int originY;

    public int flags = 0;

    public int count = ( 0 ) * ( 0 ) + -9999;

    public long timestamp = ( 0 ) * ( 0 ) + -9999;;

    public BinaryRecord(int originX, int originY) {
        this.originX = originX;
        this.originY = originY;
    }

    public BinaryRecord(RandomAccessFile file)
            throws Exception {
        boolean flag = RuntimeFlags.enabled;
        try {
            int j = file.readInt();
            if (j != magic) {
                throw new Exception(strings[1]);
            }

            j = file.readInt();
            if (j != 1000) {
                throw new Exception(strings[0]);
            }
            this.originX = file.readInt();
            this.originY = file.readInt();
            this.flags = file.readInt();
            this.count = file.readInt();
            this.timestamp = file.readLong();

            if (!flag) {
                return;
            }
            SharedState.counter++;
            throw new Exception(strings[0]);
        } catch (Exception e) {
            ErrorLog.report(e);
            throw e;
        }
    }

    public void writeTo(RandomAccessFile file)
            throws Exception {
        try {
            int i = 1000;

            file.writeInt(magic);
            file.writeInt(i);

            if (i == 1000) {
                file.writeInt(this.originX);
                file.writeInt(this.originY);
                file.writeInt(this.flags);
                file.writeInt(this.count);
                file.writeLong(this.timestamp);
            }
            return;
        } catch (Exception e) {
            ErrorLog.report(e);
            throw e;
        }
    }

    private static final String[] strings;

    /**
     * Decoded strings (internal)
     */
    static {
        strings = new String[] {
            "F\u0011\rwaC\u0010\u000cvtW_\u000cgr\\\r\u001a\"gV\r\rk~]",
            "]\u0010\n\"p\u0013\u001d\u0017lpA\u0006^ptP\u0010\u000cf"
        };

        for (int j = 0; j < strings.length; j++) {
            char[] chars = strings[j].toCharArray();

            for (int k = 0; k < chars.length; k++) {
                int key;
                switch (k % 5) {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 127;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 17;
                    break;
                }
                chars[k] = (char) (chars[k] ^ key);
            }

            strings[j] = new String(chars).intern();
        }
    }
}
