/**
 * Table panel using a GridTableModel with two sized columns.
 */

public class TablePanel2 extends BaseTablePanel {

	public TablePanel2() {
		try {
			table.setModel(new ResultTableModel(this));
			// Column 0 is 400 pixels wide and column 1 is 800.
			setColumnWidth(0, 400);
			setColumnWidth(1, 800);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
}
