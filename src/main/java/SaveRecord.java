import java.io.RandomAccessFile;

public class SaveRecord {
    public String description;
    public int formatVersion;
    public int recordKey;
    public String title;
    public int width;
    final Project project;
    public static boolean verbose = false;
    private static final String unsupportedVersionMessage;

    static {
        char[] chars = "\u0004+a\u0016?\u0001*`\u0017*\u0015ea\u00029\u0014e`\u0006,\u001e7vC9\u00147a\n \u001f".toCharArray();
        int index = 0;
        // XOR-decodes the message with a five-value repeating key; the first character is always processed.
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 113;
                    break;
                case 1:
                    key = 69;
                    break;
                case 2:
                    key = 18;
                    break;
                case 3:
                    key = 99;
                    break;
                default:
                    key = 79;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);

        unsupportedVersionMessage = new String(chars).intern();
    }

    public SaveRecord(Project project, String title, String description, int formatVersion, int width) {
        this.project = project;
        this.title = "";
        this.description = "";
        this.width = 0;
        this.formatVersion = 1000;
        recordKey = -9999;
        this.title = title;
        this.description = description;
        this.formatVersion = formatVersion;
        this.width = width;
    }

    public SaveRecord(Project project, RandomAccessFile input, int formatVersion) throws Exception {
        this.project = project;
        title = "";
        description = "";
        width = 0;
        this.formatVersion = 1000;
        recordKey = -9999;
        try {
            if (formatVersion != 1000) {
                throw new Exception(unsupportedVersionMessage);
            }
            title = input.readUTF();
            description = input.readUTF();
            this.formatVersion = input.readInt();
            width = input.readInt();
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    public void write(RandomAccessFile output, int formatVersion) throws Exception {
        try {
            if (formatVersion != 1000) {
                throw new Exception(unsupportedVersionMessage);
            }
            output.writeUTF(title);
            output.writeUTF(description);
            output.writeInt(this.formatVersion);
            output.writeInt(this.width);
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }
}
