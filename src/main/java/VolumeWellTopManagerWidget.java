import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/** 
  * VolumeWellTopManager dockable panel widget.
  */
public class VolumeWellTopManagerWidget extends BoxPanel implements ListSelectionListener, ActionListener, Listener, ModelListener {

  /// Components
  protected JButton manageButton; 
  protected JTable volumeTable = new JTable(); 
  protected ListSelector volumeSelector = new ListSelector();
  protected ListSelector xColumnSelector = new ListSelector();
  protected ListSelector yColumnSelector = new ListSelector();
  protected ListSelector valueColumnSelector = new ListSelector();
  protected JButton computeButton = new JButton(lookupStrings[2]);

  // Kernel
  protected double[] xCoords;
  protected double[] yCoords;
  protected double[] values;
  protected int pointCount;

  // Encoded strings
  private static final String[] lookupStrings;

  static {
    String[] encoded = { "B\u0012$j\u0014j]d%", "[\u0012(g\u0016|", "L\u001c'{\u0006{\u0016", "Y\u0012&~\u0016/\u0010%g\u0006b\u001d", "[\u0012(g\u0016", "VS)d\u001fz\u001e$", "F\u001d>n\u0001\u007f\u001c&j\u0007jS%e\u0007`S>c\u0016/\u0000>j\u0007f\u001c$x", "WS)d\u001fz\u001e$", "F\u001d>n\u0001\u007f\u001c&j\u0007j\u0000jjS{\u0012(g\u0016(\u0000j}\u0012c\u0006/xS`\u001d>dS{\u001b/+\u0000{\u0012>b\u001ca\u0000ji\n/\u001a$}\u0016}\u0000/+\u0017f\u0000>j\u001dl\u0016d", "\\6\u0006N0[S`+5]<\u0007+", "W", "V", "[\u0012(g\u0016|", "X\u0016&gS{\u001c:x" };
    lookupStrings = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++)
      lookupStrings[n] = decode(encoded[n]);
  }

  /**
    * Decodes an encoded string by XOR with a repeating five value key.
    * 
    * @param encoded  the encoded string
    * @return String
    */
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int n = 0; n < chars.length; n++) {
      int key;
      switch (n % 5) {
        case 0:
          key = 15;
          break;
        case 1:
          key = 115;
          break;
        case 2:
          key = 74;
          break;
        case 3:
          key = 11;
          break;
        default:
          key = 115;
          break;
      }
      chars[n] = (char) (chars[n] ^ key);
    }
    return new String(chars).intern();
  }

  /**
    * Returns the title of the widget.
    * 
    * @return  String
    */
  @Override
  public String getTitle() {
    return lookupStrings[13];
  }

  /**
    * Returns the description of the widget.
    * 
    * @return  String
    */
  @Override
  public String getDescription() {
    return lookupStrings[8];
  }

  /**
    * Returns the help text of the widget.
    * 
    * @return  String
    */
  @Override
  public String getHelpText() {
    return lookupStrings[8];
  }

  /**
    * Returns whether the widget is dockable.
    * 
    * @return  boolean
    */
  @Override
  public boolean isDockable() {
    return true;
  }

  /**
    * Constructor.
    */
  public VolumeWellTopManagerWidget() {

    super(Orientation.Horizontal, 3, null);

    try {

      // Start building
      BoxPanel topHozBox = addBox(3, null, 0);

      // Manage button
      manageButton = topHozBox.addBox(0, lookupStrings[1], 0).addButton(lookupStrings[0], this, 10);
      topHozBox.addBox(0, lookupStrings[4], 0).addComponent(volumeSelector, 2);
      volumeSelector.getChangeNotifier().addListener(this);

      GridLayoutHelper mappingGrid = topHozBox.addGrid(0, lookupStrings[6], 0);

      mappingGrid.addRow(0, new JLabel(lookupStrings[7]), xColumnSelector);
      mappingGrid.addRow(1, new JLabel(lookupStrings[5]), yColumnSelector);
      mappingGrid.addRow(2, new JLabel(lookupStrings[3]), valueColumnSelector);
      mappingGrid.addRow(3, new JLabel(" "), computeButton);
      computeButton.addActionListener(this);

      topHozBox.addSpace(10);

      // Add table
      volumeTable.setGridColor(Color.LIGHT_GRAY);
      volumeTable.setShowGrid(true);
      addComponent(new JScrollPane(volumeTable), 10);

      volumeTable.getSelectionModel().addListSelectionListener(this);
      volumeTable.getSelectionModel().setSelectionMode(0);

      // Load data
      loadVolumes();
      EventBus.getInstance().subscribe(this);

    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }

  /**
    * Gets the dataService associated with this view
    * 
    * @return DataStore
    */
  protected DataStore getDataService() {
    return AppContext3.current().getDataStore();
  }

  /**
    * Refreshes the table when notified of a change.
    * 
    * @param eventTypeName   the name of the event type
    * @param eventArgs       the event data
    */
  public void onSelectionChanged(Object eventTypeName, Object eventArgs) {

    try {
      refreshTable();
    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }

  /**
    * Refreshes the table when the tables' columns were modified.
    */
  public void onProjectEvent(EventType type, Object source, Object value) {
    if (type == EventType.ColumnsModified)
      onSelectionChanged(type, value);
  }

  /**
    * Refreshes the table
    */
  protected void refreshTable() {

    try {

      // Init
      volumeTable.setModel(new DefaultTableModel());

      String tableName = volumeSelector.getSelectedValue();
      if (tableName == null)
        return;
      if (tableName.length() < 1)
        return;

      String summary = lookupStrings[9] + tableName;

      DataTable dataTable = getDataService().queryTable(tableName,
        summary, Constants2.QUERY_MODE);
      volumeTable.setModel(new TableModelAdapter(dataTable));

      ArrayList columns = getDataService().listColumns(tableName);

      xColumnSelector.setItems(columns);
      yColumnSelector.setItems(columns);
      valueColumnSelector.setItems(columns);

    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }

  /**
    * Loads the total list of volumes
    */
  protected void loadVolumes() {

    try {

      // Init
      ArrayList tables = getDataService().listTables();
      volumeSelector.setItems(tables);
      refreshTable();

    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }

  /**
    * Implements ListSelectionListener
    * 
    * @param event   the ListSelectionEvent
    */
  @Override
  public void valueChanged(ListSelectionEvent event) {
  }

  /**
    * Collects the points of the selected volume and interpolates their
    * values into the context tables.
    */
  protected void computeWeights() {

    int loopState = LoopControl.state;

    try {

      // Init
      String tableName = volumeSelector.getSelectedValue();
      if (tableName == null)
        return;
      if (tableName.length() < 1)
        return;

      String summary = lookupStrings[9] + tableName;

      DataTable data = getDataService().queryTable(tableName,
        summary, Constants2.QUERY_MODE);
      if (data.getRowCount() < 1)
        return;

      pointCount = 0;

      xCoords = new double[data.getRowCount()];
      yCoords = new double[data.getRowCount()];
      values = new double[data.getRowCount()];

      int xCol = data.getColumnIndex(xColumnSelector.getSelectedValue());
      int yCol = data.getColumnIndex(yColumnSelector.getSelectedValue());
      int valCol = data.getColumnIndex(valueColumnSelector.getSelectedValue());

      for (int r = 0; r < data.getRowCount(); r++) {

        String xStr = data.getString(r, xCol);
        String yStr = data.getString(r, yCol);
        String valStr = data.getString(r, valCol);

        // Only rows with numeric coordinates and value are used
        if (StringUtil.isNumeric(xStr) && StringUtil.isNumeric(yStr)
          && StringUtil.isNumeric(valStr)) {

          xCoords[pointCount] = Double.parseDouble(xStr);
          yCoords[pointCount] = Double.parseDouble(yStr);
          values[pointCount] = Double.parseDouble(valStr);

          pointCount++;
        }

        if (loopState != 0)
          break;
      }

      // Interpolate values for the active well tops
      AppContext3 appContext = AppContext3.getInstance();
      interpolateValues(appContext.getPrimaryTable());
      interpolateValues(appContext.getSecondaryTable());

      appContext.getColumnUpdates().add(appContext.getPrimaryTable(), valueColumnSelector.getSelectedValue());
      appContext.getColumnUpdates().add(appContext.getSecondaryTable(), valueColumnSelector.getSelectedValue());

      // Broadcast changes
      appContext.broadcastChanges();

      // Cleanup
      xCoords = null;
      yCoords = null;
      values = null;

    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }

  /**
    * Interpolates values based on IDW function
    * 
    * @param dataTable the DataTable containing the datapoints to interpolate
    */
  protected void interpolateValues(DataTable dataTable) {

    int loopState = LoopControl.state;

    try {

      // Init
      int xCol = dataTable.getColumnIndex(lookupStrings[10]);
      int yCol = dataTable.getColumnIndex(lookupStrings[11]);
      int outCol = dataTable.addColumn(valueColumnSelector.getSelectedValue(), ColumnType.Double);

      // Apply IDW kernel
      for (int r = 0; r < dataTable.getRowCount(); r++) {
        double value = 0.0;
        double weightSum = 1e-60;
        double x = dataTable.getDouble(r, xCol);
        double y = dataTable.getDouble(r, yCol);

        for (int a = 0; a < pointCount; a++) {
          double xa = x - xCoords[a];
          double ya = y - yCoords[a];
          double va = values[a];

          // Compute distance weight and accumulate
          double weight = 1000.0 / (1000.0 + (xa * xa) + (ya * ya));
          weight *= weight;

          value += weight * va;
          weightSum += weight;

          if (loopState != 0)
            break;
        }

        dataTable.setDouble(r, outCol, value / weightSum);

        if (loopState != 0)
          return;
      }

    } catch (Exception e) {
      ErrorLog.log(e);
    }

  }

  /**
    * Implements ActionListener.
    * 
    * @param event   the button click event.
    */
  @Override
  public void actionPerformed(ActionEvent event) {

    try {

      if (event.getSource() == computeButton) {
        computeWeights();
        return;
      }

      if (event.getSource() != manageButton)
        return;

      // Open the manage dialog
      new DialogWindow(null, lookupStrings[12], getDataService(), 
        true);
      loadVolumes();

    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }
}
