import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class NameEditorPanel
extends BoxPanel
implements DocumentListener, ItemListener, ActionListener {

    protected JLabel nameLabel = new JLabel("");
    protected JComboBox typeCombo;
    protected JButton actionButton;

    public NameEditorPanel() {
        super(Orientation.Horizontal, 3, null);

        try {
            nameLabel = addLabel(strings[1], 0, 10);
            typeCombo = addComboBox(strings[2], this);
            actionButton = addButton(strings[3], this, 10);

            Dimension d = new Dimension();
            d.height = 25;
            d.width = 300;

            nameLabel.setMaximumSize(d); 
            typeCombo.setMaximumSize(d); 

            for (ValueType t : ValueType.values()) 
                typeCombo.addItem(t);

            addSpacing(10);
        } catch (Exception x) { ErrorLog.log(x);  }
    }

    public void updateName(EditableValue g) {
        int i = g.getIndex()+1;
        String n = strings[0] + Integer.toString(i);
        nameLabel.setText(n);

        int ix = -1;
        int n2 = typeCombo.getItemCount();
        for (int i2=0; i2<n2; ++i2) {
            if (typeCombo.getItemAt(i2) == g.getType() ) ix = i2;
        }

        if (ix >= 0) typeCombo.setSelectedIndex(ix);
    }

   public String getLabelText() { return nameLabel.getText(); }
   public void setLabelText(String n) { nameLabel.setText(n); }

   @Override
   public void insertUpdate(DocumentEvent e) {  }
   @Override
   public void removeUpdate(DocumentEvent e) {  }
   @Override
   public void changedUpdate(DocumentEvent e) {  }
   @Override
   public void itemStateChanged(ItemEvent e) {  }
   @Override
   public void actionPerformed(ActionEvent e){  }

     private static final String strings[];

     // XOR-decodes an encoded literal with a repeating five-value key
     private static String decode(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; ++i) {
            int k;
            switch (i % 5) {
                case 0: k = 47; break;
                case 1: k = 39; break;
                case 2: k = 8; break;
                case 3: k = 17; break;
                default: k = 115; break;
            }
            cs[i] = (char) (cs[i] ^ k);
        }
        return new String(cs).intern();
     }

     static{
        strings = new String[] {
            decode("cFqt\u0001\u000f"), decode("cFqt\u0001"), decode("{^xt"), decode("jCae")
        };
     }
}
