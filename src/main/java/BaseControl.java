import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.swing.JComponent;

//-----------------------------------------------------------------------------
public abstract class BaseControl implements ValueListener {
    //-----------------------------------------------------------------------------
    protected Settings settings;
    protected String name;
    protected String title;
    protected int width;
    protected int height;
    protected ArrayList<WeakReference<ValueListener2>> listeners = new ArrayList<>();
    private static final String[] texts;

    static {
        texts = new String[] { decode("@XV?\u0009w_Q8[{\\\u001f$FxTLlG{\u0010I-EaU\u001f#O4DW-]4[V\"M"), decode("w_Q8[{\\"), decode("W_Q8[{\\") };
    }

    //-----------------------------------------------------------------------------
    // XOR-decodes an obfuscated string literal
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int pos = 0;
        do {
            int key;
            switch (pos % 5) {
                case 0:
                    key = 20;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 63;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 41;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
            pos++;
        } while (pos < chars.length);
        return new String(chars).intern();
    }

    //-----------------------------------------------------------------------------
    public Settings getSettings() {
        return settings;
    }

    //-----------------------------------------------------------------------------
    public String getName() {
        return name;
    }

    //-----------------------------------------------------------------------------
    public String getTitle() {
        return title;
    }

    //-----------------------------------------------------------------------------
    public int getWidth() {
        return width;
    }

    //-----------------------------------------------------------------------------
    public int getHeight() {
        return height;
    }

    //-----------------------------------------------------------------------------
    public abstract JComponent createComponent();

    //-----------------------------------------------------------------------------
    public abstract void refresh();

    //-----------------------------------------------------------------------------
    public String getValue() throws Exception {
        throw new Exception(texts[0]);
    }

    //-----------------------------------------------------------------------------
    public double readDouble(double aDefault, double min, double max) throws Exception {
        throw new Exception(texts[0]);
    }

    //-----------------------------------------------------------------------------
    public int readInt(int aDefault, int min, int max) throws Exception {
        throw new Exception(texts[0]);
    }

    //-----------------------------------------------------------------------------
    public ArrayList<String> readStringList() throws Exception {
        throw new Exception(texts[0]);
    }

    //-----------------------------------------------------------------------------
    public String readString(String aDefault) throws Exception {
        throw new Exception(texts[0]);
    }

    //-----------------------------------------------------------------------------
    public double readDouble(String aName, double aDefault, double min, double max) throws Exception {
        throw new Exception(texts[0]);
    }

    //-----------------------------------------------------------------------------
    public int readInt(String aName, int aDefault, int min, int max) throws Exception {
        throw new Exception(texts[0]);
    }

    //-----------------------------------------------------------------------------
    public BaseControl(Settings sets, String aName, String aTitle, int w, int h) {
        try {
            width = Math.max(w, 0);
            height = Math.max(h, 0);
            name = aName;
            if (name.isEmpty()) {
                name = texts[1];
            }
            title = aTitle;
            if (title.isEmpty()) {
                title = texts[2];
            }
            settings = sets;
            if (settings == null) {
                settings = new Settings();
            }
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }

    //-----------------------------------------------------------------------------
    @Override
    public void onChange(Object value) {
        try {
            refresh();
            notifyListeners(null);
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }

    //-----------------------------------------------------------------------------
    public void clearListeners() {
        try {
            listeners.clear();
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }
    //-----------------------------------------------------------------------------
    public void addListener(ValueListener2 listener) {
        try {
            if (listener != null) {
                listeners.add(new WeakReference<ValueListener2>(listener));
            }
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }

    //-----------------------------------------------------------------------------
    public void notifyListeners(Object value) {
        boolean halt = ListenerState.halt;
        try {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                ValueListener2 l = listeners.get(i).get();
                if (l != null) {
                    l.onChange(this, value);
                }
                if (l == null || halt) {
                    listeners.remove(i);
                }
                if (halt) {
                    break;
                }
            }
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }
//-----------------------------------------------------------------------------
}
