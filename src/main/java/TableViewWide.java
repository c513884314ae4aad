/**
 * Shows results by installing a ResultTableModel built with this panel, then sets column 0 to
 * width 400 and column 1 to 800; any exception is logged.
 */
public class TableViewWide extends BaseTablePanel {

	public TableViewWide() {
		try {
			table.setModel(new ResultTableModel(this));
			
			setColumnWidth(0, 400);
			setColumnWidth(1, 800);
		}
		catch(Exception ex) {
			ErrorLog.log(ex);
		}
	}
	
}
