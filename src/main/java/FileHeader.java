import java.io.RandomAccessFile;

public class FileHeader {
    public static boolean checked;

    protected int fileMagic;
    public int rows;
    public int cols;
    public int depth;
    public long startOffset;

    public FileHeader(int rows, int cols) {
        this.fileMagic = 9101444;
        this.depth = 0;
        this.startOffset = -9999L;
        this.rows = rows;
        this.cols = cols;
    }

    public FileHeader(RandomAccessFile file) throws Exception {
        boolean flag = FileHeader.checked;

        this.fileMagic = 9101444;

        this.depth = 0;
        this.startOffset = -9999L;
        try {
            int i = file.readInt();
            try {
                if (i != this.fileMagic) {
                    throw new Exception(errorMessages[0]);
                }
            }
            catch (Exception e) {
                throw e;
            }
            int j = file.readInt();
            try {
                if (j == 1000) {
                    this.rows = file.readInt();
                    this.cols = file.readInt();
                    this.depth = file.readInt();
                    this.startOffset = file.readLong();
                }
                if (j != 1000 || flag) {
                    throw new Exception(errorMessages[1]);
                }
            }
            catch (Exception e) {
                throw e;
            }
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
        try {
            if (AppContext3.sessionCount == 0)
                return;
        } catch (Exception localException1) {
            throw localException1;
        }
        FileHeader.checked = !flag;
    }

    public void writeTo(RandomAccessFile paramRandomAccessFile) throws Exception {
        try {
            int i = 1000;
            try {
                paramRandomAccessFile.writeInt(this.fileMagic);
                paramRandomAccessFile.writeInt(i);
                if (i == 1000) {
                    paramRandomAccessFile.writeInt(this.rows);
                    paramRandomAccessFile.writeInt(this.cols);
                    paramRandomAccessFile.writeInt(this.depth);
                    paramRandomAccessFile.writeLong(this.startOffset);
                }
            } catch (Exception localException1) {
                throw localException1;
            }
        } catch (Exception localException2) {
            ErrorLog.log(localException2);
            throw localException2;
        }
    }

    private static final String[] errorMessages = new String[2];
    static {
        String[] encoded = { "xY^e\nX\u0016O+\u001fDO\n*\r\u0016W\n6\u0004DB\n,\u0005RSR", "cXA+\u0004AX\n3\u000eDEC*\u0005\u0016YLe\n\u0016EE7\u001f\u0016_D!\u000eN\u0016O+\u001fDO" };
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 54;
                        break;
                    case 1:
                        key = 54;
                        break;
                    case 2:
                        key = 42;
                        break;
                    case 3:
                        key = 69;
                        break;
                    default:
                        key = 107;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            errorMessages[n] = new String(chars).intern();
        }
    }
}
