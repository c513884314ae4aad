/*
 * Builds two labelled check boxes and a list selector for a TwoDStackedDatabaseWidget, and wires
 * caller-supplied listeners to them. Both check boxes share one ActionListener, so its handler
 * must tell them apart by event source. The selector's list reports to the second listener. The
 * labels come from a two-entry static string table that is filled once when the class loads.
 */
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class OptionsPanel {
    public JCheckBox primaryCheckBox;
    public JCheckBox secondaryCheckBox;
    
    public ListSelector chartPanel;
    
    final TwoDStackedDatabaseWidget widget;
    protected Layer leftRenderer;
    protected Layer rightRenderer;

    /**
     * The primary box takes the second table entry and the secondary box the first;
     * AppContext3.counter is bumped when Config2.mode is nonzero.
     */
    public OptionsPanel(
            TwoDStackedDatabaseWidget _widget,
            ActionListener onCheckBoxChange,
            Listener onRenderLayerChange) {
    	int i = Config2.mode;
        
        widget = _widget;
        
        String title = strings[1];
        primaryCheckBox = new JCheckBox(title);
        
        title = strings[0];
        secondaryCheckBox = new JCheckBox(title);
        
        chartPanel = new ListSelector();

        primaryCheckBox.addActionListener(onCheckBoxChange);

        secondaryCheckBox.addActionListener(onCheckBoxChange);

        chartPanel.getList().addListener(onRenderLayerChange);

        if (i != 0) {
            AppContext3.counter++;
        }
    }
    private static final String[] strings;
    // decodes the class's string table
    static {
		String[] decoded = new String[2];
		int currentIndex = 0;
		String key = "\n}z+-xx|:<*";
		int state = -1;
		// Each pass turns the current key into one entry, then the switch stores it: state -1
		// fills index 0 and loads the next key, and state 0 fills index 1 and ends.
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
						int keyPiece = iMod == 0 ? 88 : iMod == 1 ? 20 : iMod == 2 ? 29 : iMod == 3 ? 67 : 89;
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
				case 0: decoded[currentIndex] = value; break decoding;
				default: decoded[currentIndex] = value; currentIndex = 1; key = "\u0014q{7y4ud&+".intern(); state = 0; continue;
			}
		}
		strings = decoded;
	}
}
