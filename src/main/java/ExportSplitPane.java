import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

/**
 * Split pane showing a file chooser with session and record tabs and a
 * data slice view on top, and a file panel below. It can also copy the
 * head of the session file to a new file.
 */
public class ExportSplitPane extends JSplitPane
	implements ActionListener, Listener {


	protected DataFile session;
	protected FieldSchema schema;
	protected JSplitPane topSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	protected DataSliceViewPanel infoPanel;
	protected FileChooserField fileChooser;
	protected FilePanel filePanel;

	public ExportSplitPane(DataFile session, FieldSchema schema) {
		super(JSplitPane.VERTICAL_SPLIT);
		try {
			this.session = session;
			this.schema = schema;

			topSplit.setLeftComponent(createLeftComponent());
			topSplit.setRightComponent(createInfoPanel());
			setTopComponent(topSplit);

			filePanel = new FilePanel(session, schema, false);
			setBottomComponent(filePanel);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	protected JComponent createInfoPanel() {
		try {
			infoPanel = new DataSliceViewPanel(session);
			infoPanel.getEventDispatcher().addListener(this);
			return infoPanel;
		} catch (Exception ex) {
			ErrorLog.report(ex);
			return null;
		}
	}


	protected JComponent createLeftComponent() {
		try {
			BoxPanel panel = new BoxPanel(Orientation.Vertical, 3, null);
			fileChooser = new FileChooserField(false, true, 3, strings[1], this);

			panel.addComponent(fileChooser, 0);

			JTabbedPane tab = new JTabbedPane();
			panel.addComponent(tab, 10);

			tab.addTab(strings[0],new SessionInfoPanel(session));
			tab.addTab(strings[2], new RecordViewPanel(session));
			return panel;
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
		return null;
	}


	@Override
	public void actionPerformed(ActionEvent e) {
	}

	public void exportFile() {
		try {
			if (!session.isAvailable()) {
				JOptionPane.showMessageDialog(null, strings[5], strings[5], JOptionPane.ERROR_MESSAGE);
				return;
			}

			String name = session.getFilePath();
			String exportPath = name + strings[6];

			int fileSize = DataFile.FILE_HEADER_SIZE + (1000 * session.getCount());

			RandomAccessFile ra = new RandomAccessFile(session.getFilePath(), "r");
			ByteBuffer buf = Buffers.allocate(0, (fileSize + 1000000));

			int read = Math.max(ra.read(buf.array(), 0, fileSize), 0);
			ra.close();

			RandomAccessFile fo = new RandomAccessFile(exportPath,  strings[3]);
			fo.write(buf.array(), 0, read);
			fo.close();

			JOptionPane.showMessageDialog(null, exportPath, strings[4], JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	public void onSelectionChanged(Object src, Object val) {
		try {
			if (src == infoPanel) {
				schema.update(infoPanel.getBytes(), infoPanel.getIndex(), session.getHeader().byteOrder);
			} else if (src == fileChooser) {
				if (val != null && val instanceof String && ((String)val).equalsIgnoreCase(FileChooserField.snapshotPath))
					exportFile();
				else
					session.setFilePath(fileChooser.getPath());
			}
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	private static final String[] strings = {
		decode("H~=;"), decode("RU\u001cy'!v28\u001b"), decode("Uu# ^iu:0\u001bs"), decode("sg"),
		decode("R~:$\ri\u007f/t\u0009sy/ \u001bo"), decode("O\u007f/t\u001f!C\u001e\u0013SX0==\u0012d"), decode("/x>5\u001a/c<-")
	};

	// XOR-decodes an obfuscated literal with a rotating five-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			int key;
			switch (n % 5) {
				case 0: key = 1; break;
				case 1: key = 16; break;
				case 2: key = 91; break;
				case 3: key = 84; break;
				default: key = 126; break;
			}
			chars[n] = (char) (chars[n] ^ key);
		}
		return new String(chars).intern();
	}
}
