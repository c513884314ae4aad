import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class TaskPanel extends BoxPanel implements ActionListener {

	protected BaseTablePanel table = new BaseTablePanel();
	
	protected JProgressBar progressBar = new JProgressBar();
	protected JLabel statusLabel = new JLabel("", SwingConstants.CENTER);
	
	protected JLabel detailLabel = new JLabel("", SwingConstants.CENTER);
	protected JLabel timeLabel = new JLabel("", SwingConstants.CENTER);
	protected JLabel rateLabel = new JLabel("", SwingConstants.CENTER);
	protected JLabel totalLabel = new JLabel("", SwingConstants.CENTER);
	
	protected JButton startButton = new JButton(strings[6]);
	protected JButton stopButton = new JButton(strings[5]);
	
	protected boolean stateReported = false;
	
	protected Owner22 task;
	
	public TaskPanel(Owner22 task) {
		super(Orientation.Vertical, 3, null);

		try {
			this.task = task;
		
			addComponent(table, 10);
			table.getTable().setModel(task.getTableModel());
			table.getTable().setAutoResizeMode(0);

			table.getTable().getColumnModel().getColumn(task.firstWideColumn).setMinWidth(180);
			table.getTable().getColumnModel().getColumn(task.secondWideColumn).setMinWidth(180);
			table.getTable().getColumnModel().getColumn(task.mediumColumn).setMinWidth(130);
			table.getTable().getColumnModel().getColumn(task.narrowColumn).setMinWidth(80);


			statusLabel.setBorder(BorderFactory.createRaisedBevelBorder());
			statusLabel.setForeground(Color.blue);
			
			progressBar.setMinimum(0);
			progressBar.setMaximum(1000);
			progressBar.setStringPainted(true);

			GridLayoutHelper summaryGrid = addGrid(3, null, 0);
			int lines = 0;
			
			summaryGrid.addLabel(strings[3], lines, 0, 3, 4);
			summaryGrid.addCell(statusLabel, lines ++, 1, 1.0, 10.0);
			
			summaryGrid.addLabel(strings[4], lines, 0, 3, 4);
			summaryGrid.addCell(detailLabel, lines ++, 1, 1.0, 10.0);

			summaryGrid.addLabel(strings[9], lines, 0, 3, 4);
			summaryGrid.addCell(timeLabel, lines ++, 1, 1.0, 10.0);

			summaryGrid.addLabel(strings[7], lines, 0, 3, 4);
			summaryGrid.addCell(rateLabel, lines ++, 1, 1.0, 10.0);

			summaryGrid.addLabel(strings[8], lines, 0, 3, 4);
			summaryGrid.addCell(totalLabel, lines ++, 1, 1.0, 10.0);

			summaryGrid.addLabel(strings[2], lines, 0, 3, 4);
			summaryGrid.addCell(progressBar, lines ++, 1, 1.0, 10.0);
			
			ComponentFontScaler.scaleFontTree(summaryGrid, 2, null, true);


			startButton.addActionListener(this);
			stopButton.addActionListener(this);

			BoxPanel buttonPanel = addBox(Orientation.Horizontal, 3, null, 0);
			buttonPanel.addComponent(startButton, 0);
			buttonPanel.addComponent(stopButton, 0);
			buttonPanel.addFiller(10);
		}
		catch(Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (e.getSource() == startButton) {
				task.requestStart();
			}
			else if (e.getSource() == stopButton) {
				task.requestStop();
			}
		}
		catch(Exception ex) {
			ErrorLog.log(ex);
		}
	}

	
	public void refresh() {
		try {
			ParentHolder data = task.getProgressData();
			try {
				startButton.setEnabled(!task.isAlive() && !task.isFinished());
				stopButton.setEnabled(task.isAlive());

				if (data.isTableChanged()) {
					task.getTableModel().fireTableDataChanged();
					data.setTableChanged(false);
				}
			}
			finally {
			}

			try {
				if (task.isAlive()) {
					try {
						if (data.hasField(ParentHolder.MESSAGE)) {
							statusLabel.setText(data.getField(ParentHolder.MESSAGE));
						}
					}
					finally {
					}

					try {
						if (data.hasField(ParentHolder.DETAIL)) {
							detailLabel.setText(data.getField(ParentHolder.DETAIL));
						}
					}
					finally {
					}

					try {
						if (data.hasField(ParentHolder.TIME)) {
							timeLabel.setText(data.getField(ParentHolder.TIME));
						}
					}
					finally {
					}

					rateLabel.setText(data.getRateText());
					totalLabel.setText(data.getTotalText());
					
					if (data.hasProgress()) {
						int percent = Math.max((int) (data.getProgressPercent() * 10.0), 0);
						percent = Math.min(percent, 1000);
						progressBar.setValue(percent);
						progressBar.setString(Double.toString(percent / 10.0) + "");
					}
				}
				else if(task.isFinished()) {
					if (!stateReported) {
						stateReported = true;
						Thread.State state = task.getState();
						
						System.out.println(strings[1] + state.name());
						
						progressBar.setValue(0);
						detailLabel.setText("");
						timeLabel.setText("");
						rateLabel.setText("");
						statusLabel.setText(strings[0]);
						task.getTableModel().fireTableDataChanged();
					}
				}
			}
			finally {
			}				
		}
		catch(Exception ex) {
			ErrorLog.log(ex);
		}
	}
	
	private static final String[] strings;

	static {
		String[] encoded = { "LtoL(bxe", "]rsN>x=rQ:~x;\u0005", "ZonB)onr", "Yi`Q.y", "NxuD2f", "YinU", "Yi`W/", "X|u@", "^ruD7", "^tl@" };
		strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			strings[index] = decode(encoded[index]);
		}
	}

	// Reverses the XOR scrambling of the string table
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int pos = 0; pos < chars.length; pos++) {
			int key;
			switch (pos % 5) {
				case 0:
					key = 10;
					break;
				case 1:
					key = 29;
					break;
				case 2:
					key = 1;
					break;
				case 3:
					key = 37;
					break;
				default:
					key = 91;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ key);
		}
		return new String(chars).intern();
	}
}
