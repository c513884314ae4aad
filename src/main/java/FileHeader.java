import java.io.RandomAccessFile;

public class FileHeader {
    public static boolean checked;

    protected int fileMagic;
    public int primaryKey;
    public int secondaryKey;
    public int recordCount;
    public long startOffset;

    public FileHeader(int primaryKey, int secondaryKey) {
        this.fileMagic = 9101444;
        this.recordCount = 0;
        this.startOffset = -9999L;
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
    }

    public FileHeader(RandomAccessFile file) throws Exception {
        boolean flag = FileHeader.checked;

        this.fileMagic = 9101444;

        this.recordCount = 0;
        this.startOffset = -9999L;
        try {
            int magic = file.readInt();
            try {
                if (magic != this.fileMagic) {
                    throw new Exception(errorMessages[0]);
                }
            }
            catch (Exception e) {
                throw e;
            }
            int version = file.readInt();
            try {
                if (version == 1000) {
                    this.primaryKey = file.readInt();
                    this.secondaryKey = file.readInt();
                    this.recordCount = file.readInt();
                    this.startOffset = file.readLong();
                }
                if (version != 1000 || flag) {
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
        } catch (Exception e) {
            throw e;
        }
        FileHeader.checked = !flag;
    }

    public void writeTo(RandomAccessFile file) throws Exception {
        try {
            int version = 1000;
            try {
                file.writeInt(this.fileMagic);
                file.writeInt(version);
                if (version == 1000) {
                    file.writeInt(this.primaryKey);
                    file.writeInt(this.secondaryKey);
                    file.writeInt(this.recordCount);
                    file.writeLong(this.startOffset);
                }
            } catch (Exception e) {
                throw e;
            }
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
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
