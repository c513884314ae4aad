import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JLabel;

public class ScreenshotSettingsPanel
extends GridLayoutHelper
implements ActionListener, Listener {

    protected ConfigFlags currentType = ConfigFlags.Shot;
    protected Table profile = new Table();
    protected boolean updating = true;
    protected ChangeNotifier notifier = new ChangeNotifier();

    protected ListSelector primaryField =
        new ListSelector(strings[0]);

    protected ListSelector secondaryField =
        new ListSelector(strings[1]);

    protected HashMap<String, String> firstValues = new HashMap<String, String>();
    protected HashMap<String, String> secondValues = new HashMap<String, String>();

    public ChangeNotifier getNotifier(){ return notifier; }

    public ScreenshotSettingsPanel(int widths, String align) {
        super(widths, align);

        try {
            set(0, new JLabel(strings[4]), primaryField);
            set(1, new JLabel(strings[3]), secondaryField);
            primaryField.getNotifier().addListener(this);
            secondaryField.getNotifier().addListener(this);

            for (ConfigFlags x: ConfigFlags.values()) {
                firstValues.put(x.Description, strings[5]);
                secondValues.put(x.Description, strings[2]);
            }
        } catch (Exception x) { ErrorLog.log(x);  }
    }

     public void setValues(String s1, String s2) {
         try {
             primaryField.setSelectedValue(s1);
             secondaryField.setSelectedValue(s2);
         } catch (Exception x) { ErrorLog.log(x);  }
    }

    public String getSecondValue() {
        try {
            String r = secondaryField.getSelectedValue();
            try {
                if (!r.isEmpty()) secondValues.put(currentType.Description, r);
                return r;
            } catch(Exception x) { throw x; }
        } catch (Exception x) { ErrorLog.log(x);  }

       return strings[1];
    }

   public String getFirstValue() {
        try {
            String r = primaryField.getSelectedValue();
            try {
                if (!r.isEmpty()) firstValues.put(currentType.Description, r);
                return r;
            } catch(Exception x) { throw x; }
        } catch (Exception x) { ErrorLog.log(x);  }

       return strings[0];
    }

    public void setProfile(Table p) {
        try {
            if (p == null) return;

            if (!p.sameAs(profile) ) profile = p.copy();

            updating = true;
            primaryField.setItems(profile.getPrimaryItems());
            secondaryField.setItems(profile.getSecondaryItems(primaryField.getSelectedValue()));

            updating = false;
        } catch (Exception x) { ErrorLog.log(x);  }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }

    public void putValues(ConfigFlags type, String s1, String s2) {
        try {
            if (s1 == null) s1 = strings[5];
            if (s1.isEmpty()) s1 = strings[5];

            if (s2 == null) s2 = strings[2];
            if (s2.isEmpty()) s2 = strings[2];

            firstValues.put(type.Description, s1);
            secondValues.put(type.Description, s2);
        } catch (Exception x) { ErrorLog.log(x);  }
    }

    public void setType(ConfigFlags type) {
        try {
            currentType = type;
            updating = true;

            secondaryField.setItems(new ArrayList<String>());
            primaryField.setItems(new ArrayList<String>());

            secondaryField.setSelectedValue(secondValues.get(currentType.Description));
            primaryField.setSelectedValue(firstValues.get(currentType.Description));

            updating = false;
        } catch (Exception x) { ErrorLog.log(x);  }
    }

    public void onSelectionChanged(Object entry, Object value) {
        try {
            if (updating) return;

            if (entry == primaryField) {
                updating = true;

                secondaryField.setItems(profile.getSecondaryItems(primaryField.getSelectedValue()));
                secondaryField.setSelectedValue(secondValues.get(currentType.Description));

                updating = false;
            }

           notifier.notifyListeners(this, null);
        } catch (Exception x) { ErrorLog.log(x);  }
    }

     private static final String strings[];
    public static int guard;

    // XOR-decodes an encoded literal with a repeating five-value key
    private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; ++i) {
            int k;
            switch (i % 5) {
                case 0: k = 119; break;
                case 1: k = 68; break;
                case 2: k = 109; break;
                case 3: k = 13; break;
                default: k = 12; break;
            }
            cs[i] = (char) (cs[i] ^ k);
        }
        return new String(cs).intern();
    }

    static{
        strings = new String[] {
            decode(""), decode(""), decode("8\"\u000b~i\u0003"),
            decode("$!\u000ebb\u0013d\u0006hu"), decode("1-\u001f~xW/\u0008t"), decode("$+\u0018\u007fo\u0012")
        };
     }
}
