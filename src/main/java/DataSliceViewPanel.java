import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

public class DataSliceViewPanel extends BoxPanel implements Listener, ActionListener, ItemListener, ChangeListener {
	protected DataFile project;
	protected boolean updating = true;

	protected BaseTablePanel tableHolder = new BaseTablePanel();

	protected JTextField indexField = new JTextField("1");
	protected JSlider indexSlider = new JSlider(0, 100, 0);
	protected JComboBox<String> typeCombo = new JComboBox<String>();

	protected RawDataBuffer dataBuffer = new RawDataBuffer(this);
	protected ChangeNotifier eventDispatcher = new ChangeNotifier();

	private static final String[] STRINGS;

	static {
		String[] encoded = { "\u0017+K\u0017\n", "\u0018\u0005iV\u0018=(E\u0002", "\u0002/K\u0004\n", "\u0018)P" };
		STRINGS = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			STRINGS[index] = decode(encoded[index]);
		}
	}

	// Reverses the XOR masking applied to the stored literals.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int pos = 0; pos < chars.length; pos++) {
			int mask;
			switch (pos % 5) {
			case 0:
				mask = 81;
				break;
			case 1:
				mask = 71;
				break;
			case 2:
				mask = 36;
				break;
			case 3:
				mask = 118;
				break;
			default:
				mask = 126;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ mask);
		}
		return new String(chars).intern();
	}

	public ChangeNotifier getEventDispatcher() {
		return this.eventDispatcher;
	}

	public DataSliceViewPanel(DataFile project) {
		super(Orientation.Vertical, 3, null);

		try {
			this.project = project;
			this.project.getTable().addListener(this);

			BoxPanel formBox = addBox(Orientation.Horizontal, 3, null, 0);
			formBox.addComponent(this.typeCombo, 0);
			this.typeCombo.addItem(STRINGS[3]);
			this.typeCombo.addItem(STRINGS[2]);
			this.typeCombo.addItem(STRINGS[0]);
			this.typeCombo.addItem(STRINGS[1]);
			this.typeCombo.setSelectedIndex(0);
			this.typeCombo.addItemListener(this);

			this.dataBuffer.setType(ColumnType.Int);

			this.indexField.setMinimumSize(new Dimension(100, 13));
			this.indexField.addActionListener(this);

			formBox.addComponent(this.indexField, 2);
			formBox.addComponent(this.indexSlider, 10);
			this.indexSlider.addChangeListener(this);

			addComponent(this.tableHolder, 10);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	public byte[] getBytes() {
		return this.dataBuffer.toBytes();
	}

	public int getIndex() {
		try {
			return Integer.parseInt(this.indexField.getText()) - 1;
		} catch (Exception ex) {
			ErrorLog.log(ex);
			return 0;
		}
	}

	protected void refresh() {
		try {
			this.tableHolder.getTable().setModel(new DefaultTableModel());

			if (!this.project.isLoaded()) {
				return;
			}

			int idx = Integer.parseInt(this.indexField.getText()) - 1;
			int rows = this.project.getRowCount();
			this.dataBuffer.load(this.project.getData(), idx, this.project.getFormat().recordSize, rows);
			this.tableHolder.getTable().setModel(this.dataBuffer);

			this.eventDispatcher.fire(this, null);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override
	public void stateChanged(ChangeEvent ev) {
		try {
			if (this.updating) {
				return;
			}
			this.updating = true;

			this.indexField.setText(Integer.toString(this.indexSlider.getValue() + 1));
			refresh();

			this.updating = false;
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override
	public void itemStateChanged(ItemEvent ev) {
		try {
			if (this.updating) {
				return;
			}

			if (this.typeCombo.getSelectedIndex() == 0) {
				this.dataBuffer.setType(ColumnType.Int);
			}

			if (this.typeCombo.getSelectedIndex() == 1) {
				this.dataBuffer.setType(ColumnType.Short);
			}

			if (this.typeCombo.getSelectedIndex() == 2) {
				this.dataBuffer.setType(ColumnType.Float);
			}

			if (this.typeCombo.getSelectedIndex() == 3) {
				this.dataBuffer.setType(ColumnType.FloatIBM);
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		try {
			if (this.updating) {
				return;
			}
			this.updating = true;

			int pos = Integer.parseInt(this.indexField.getText()) - 1;
			pos = Math.max(pos, 0);

			this.indexSlider.setValue(pos);
			refresh();

			this.updating = false;
		} catch (Exception ex) {
			this.updating = false;
			ErrorLog.log(ex);
		}
	}

	public void onSelectionChanged(Object source, Object args) {
		try {
			if (source != this.project) {
				return;
			}

			this.updating = true;

			this.typeCombo.setEnabled(this.project.isLoaded());
			this.indexSlider.setEnabled(this.project.isLoaded());
			this.indexField.setEnabled(this.project.isLoaded());

			if (!this.project.isLoaded()) {
				refresh();
				return;
			}

			int numItems = this.project.getItemCount();
			if (this.indexSlider.getValue() > numItems - 8) {
				int newPos = Math.max(numItems - 8, 0);

				this.indexSlider.setValue(newPos);
				// The text field shows the one-based position of the slider.
				this.indexField.setText(Integer.toString(newPos + 1));
			}

			this.indexSlider.setMaximum(numItems - 8);
			refresh();

			this.updating = false;
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}
}
