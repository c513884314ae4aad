import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DataPlotPanel
extends BoxPanel
implements ListSelectionListener, ActionListener, Listener, ActionSource
{
  
  protected ChangeNotifier updater = new ChangeNotifier();
  public ChangeNotifier getUpdater() { return updater; }
  
  
  protected JCheckBox enabledCheckBox = new JCheckBox(strings[14]);
  
  
  protected ListSelector choiceA = new ListSelector();
  
  
  protected JButton reloadButton = new JButton(strings[5]);
  
  
  protected ListSelector choiceB = new ListSelector();
  protected ListSelector choiceC = new ListSelector();
  protected ListSelector choiceD = new ListSelector();
  
  
  
  protected Slider baseSpinner;
  
  
  protected RadioGroupPanel modeSelector;
  
  
  protected Slider scaleSpinner;
  
  
  protected JButton applyButton;
  
  
  protected DataTable dataTable;
  
  protected String selectedKey;
  
  protected Interpolator interpolator;
  
  
  public DataPlotPanel()
  {
    super(Orientation.Vertical, 3, null);
    try
    {
      
      String title = strings[3];
      JLabel titleLabel = new JLabel(title);
      titleLabel.setBorder(BorderFactory.createRaisedBevelBorder());
      this.addComponent(titleLabel,0);
      
      
      this.addSpacing(12);
      
      
      this.addComponent(enabledCheckBox,0);
      enabledCheckBox.addActionListener(this);
      
      
      GridLayoutHelper grid = this.addGrid(0, strings[10], 0);
      int row = 0;
      grid.addRow(row++, new JLabel(strings[15]), choiceA);

      grid.addRow(row++, new JLabel(" "), reloadButton);
      reloadButton.addActionListener(this);
      
      grid.addRow(row++, new JLabel(strings[13]), choiceB);
      grid.addRow(row++, new JLabel(strings[12]), choiceC);
      grid.addRow(row++, new JLabel(strings[4]), choiceD);
      
      choiceA.getSelectionNotifier().addListener(this);
      choiceB.getSelectionNotifier().addListener(this);
      choiceC.getSelectionNotifier().addListener(this);
      choiceD.getSelectionNotifier().addListener(this);

      choiceB.selectItem(strings[13]);
      choiceC.selectItem(strings[12]);
      choiceD.selectItem(strings[7]);
      
      
      baseSpinner = new Slider(this, null, strings[11], 0, 500.0, 0.0, 4000.0);
      this.addComponent(baseSpinner, 0);
      
      
      modeSelector = new RadioGroupPanel(Orientation.Vertical, strings[2],
        strings[9], strings[6], strings[0]);
      modeSelector.setSelectedIndex(1);
      this.addComponent(modeSelector, 0);
      modeSelector.getChoiceNotifier().addListener(this);
      
      
      
      scaleSpinner = new Slider(this, null, strings[8], 0, 10000.0, 100.0, 15000.0);
      this.addComponent(scaleSpinner, 0);
      
      
      applyButton = addButton(strings[1], this, 0);
      
      
      addTrailingSpace(10);
      
      
      ComponentFontScaler.scaleFontTree(this, -2, null, true);
      
      
      loadData();
    }
    catch(Exception ex)
    { ErrorLog.report(ex); }
  }
  protected DataStore getDataSource()
  { return AppContext3.getInstance().getDataStore(); }
  
  
  public void plotSeries(DataSet2 dest, String seriesName)
  {
    try
    {
      // Off?
      if(!enabledCheckBox.isSelected())
        return;
      
      // Sanity
      if(dest == null)
        return;
      if(interpolator == null)
        rebuildInterpolator();
      if(interpolator == null)
        return;
      
      // Normalization mode
      boolean normalized = false;
      Project2 proj = AppContext3.getInstance()
        .getProjects().getActive();
      if(modeSelector.getSelectedIndex() == 1 && proj != null &&
        proj.getCount() > 0)
        normalized = true;
      boolean subtraction = false;
      subtraction = (modeSelector.getSelectedIndex() == 2);
      
      
      // Series
      PlotStyle2 ds = dest.getPlotStyle();
      ds.clear();
      ds.addSeries(seriesName, Color.black, 3, MarkerShape.FilledSquare);
      
      
      // Get columns
      int ratioCol = dest.getSchema().addColumn(strings[18], seriesName, ColumnType.Float);
      int correctCol = dest.getSchema().addColumn(strings[18], strings[16], ColumnType.Float);
      
      
      // Clear old values...
      for(int i = 0; i < dest.getNodeCount(); i++)
      {
        dest.getNode(i).getState().setFloat(ratioCol, (float)-9999);
        dest.getNode(i).getState().setFloat(correctCol, (float)-9999);
      }
        
      
      // Coordinate columns
      this.dataTable.getColumnIndex(MarketGridCalc.X_COLUMN);
      this.dataTable.getColumnIndex(MarketGridCalc.Y_COLUMN);
      this.dataTable.getColumnIndex(MarketGridCalc.Z_COLUMN);
      if(!dest.getSchema().hasColumn(strings[18], strings[17]))
        return;
      if(!dest.getSchema().hasColumn(strings[18], strings[19]))
        return;
      int latCol = dest.getSchema().getColumnIndex(strings[18], strings[17]);
      int lonCol = dest.getSchema().getColumnIndex(strings[18], strings[19]);
      
      
      // Base value
      double baseValue = baseSpinner.getValue();
      
      
      // Range
      double range = scaleSpinner.getValue();
      
      
      for(int i = 0; i < dest.getNodeCount(); i++)
      {
        NodeState state = dest.getNode(i).getState();
        
        
        // Query lat/lon
        double lat = state.getDouble(latCol);
        double lon = state.getDouble(lonCol);
        
        
        // Range?
        if(normalized)
          range = proj.getRange(lat, lon, baseValue);
        
        
        // Query value
        float ratio = interpolator.evaluate(lat, lon);
        
        
        // Compute "true" value
        double value = baseValue - 2000.0*(double)ratio/range;
        
        
        // Absolute mode
        if(subtraction)
          value = baseValue + (double)ratio;
        
        
        // Assign
        state.setDouble(correctCol, (double)ratio);
        state.setDouble(ratioCol, value);
        
        
      }//next i
    }
    catch(Exception ex)
    { ErrorLog.report(ex); }
  }//end plotSeries()
  
  
  public void plotInterpolated(DataSet2 dest, String seriesName)
  {
    try
    {
      // Sanity
      if(dest == null)
        return;
        
        
      // Series
      PlotStyle2 ds = dest.getPlotStyle();
      ds.clear();
      ds.addSeries(seriesName, Color.black, 3, MarkerShape.FilledSquare);
      
      
      // Get columns
      int ratioCol = dest.getSchema().addColumn(strings[18], seriesName, ColumnType.Float);
      int correctCol = dest.getSchema().addColumn(strings[18], strings[16], ColumnType.Float);
      int interpCol = dest.getSchema().addColumn(strings[18], this.selectedKey, ColumnType.Float);
      
      
      // Clear old values...
      for(int i = 0; i < dest.getNodeCount(); i++)
      {
        dest.getNode(i).getState().setFloat(ratioCol, (float)-9999);
        dest.getNode(i).getState().setFloat(correctCol, (float)-9999);
        dest.getNode(i).getState().setFloat(interpCol, (float)-9999);
      }
      
      
      // Enabled?
      if(!enabledCheckBox.isSelected())
        return;
        
        
      // Sanity
      if(this.dataTable == null)
        return;
      if(this.dataTable.getRowCount() < 1)
        return;
      
      
      // Get columns of interpolator
      int basisCol0 = this.dataTable.getColumnIndex(MarketGridCalc.X_COLUMN);
      int basisCol1 = this.dataTable.getColumnIndex(MarketGridCalc.Y_COLUMN);
      int basisCol2 = this.dataTable.getColumnIndex(MarketGridCalc.Z_COLUMN);
      int interpColI = this.dataTable.getColumnIndex(this.selectedKey);
      
      
      // Coordinate columns
      if(!dest.getSchema().hasColumn(strings[18], strings[17]))
        return;
      if(!dest.getSchema().hasColumn(strings[18], strings[19]))
        return;
      int latCol = dest.getSchema().getColumnIndex(strings[18], strings[17]);
      int lonCol = dest.getSchema().getColumnIndex(strings[18], strings[19]);
      
      
      // Base value
      double baseValue = baseSpinner.getValue();
      
      
      // Range
      double range = scaleSpinner.getValue();
      
      
      for(int i = 0; i < dest.getNodeCount(); i++)
      {
        NodeState state = dest.getNode(i).getState();
        
        
        // Query lat/lon
        double lat = state.getDouble(latCol);
        double lon = state.getDouble(lonCol);
        
        
        // Query value (inverse squared distance weighting)
        double sumK0 = 0.0;
        double sumK1 = 0.0;
        double sumW = 1.0e-60;
        for(int j = 0; j < this.dataTable.getRowCount(); j++)
        {
          double dx = lat - this.dataTable.getDouble(j, basisCol0);
          double dy = lon - this.dataTable.getDouble(j, basisCol1);
          double x0 = this.dataTable.getDouble(j, basisCol2);
          double x1 = this.dataTable.getDouble(j, interpColI);

          double d2 = 1.0 + dx*dx + dy*dy;
          double w = 1.0/d2;
          w = w*w;
          sumK1 += w*x1;
          sumK0 += w*x0;
          sumW += w;
        }
        
        
        // Interp value
        double interpolated = sumK1/sumW;
        sumK0 = sumK0/sumW;
        
        
        // Compute "true" value
        double value = baseValue - 2000.0*sumK0/range;
        
        
        // Assign
        state.setDouble(interpCol, interpolated);
        state.setDouble(correctCol, sumK0);
        state.setDouble(ratioCol, value);
        
        
      }//next i
    }
    catch(Exception ex)
    { ErrorLog.report(ex); }
  }//end plotInterpolated()
  
  
  protected void rebuildInterpolator()
  {
    try
    {
      interpolator = (Interpolator)null;
      this.dataTable = (DataTable)null;
      
      
      String tableA = choiceA.getSelectedItem();
      String tableB = choiceB.getSelectedItem();
      String tableC = choiceC.getSelectedItem();
      
      
      this.selectedKey = choiceD.getSelectedItem();
      this.dataTable = MarketGridCalc.buildTable(tableA, tableB, tableC, this.selectedKey);
      
      
      // Sanity
      if(this.dataTable == null)
        return;
      int rows = this.dataTable.getRowCount();
      if(rows < 1)
        return;
      
      
      // Get columns
      int basisCol0 = this.dataTable.getColumnIndex(MarketGridCalc.X_COLUMN);
      int basisCol1 = this.dataTable.getColumnIndex(MarketGridCalc.Y_COLUMN);
      int basisCol2 = this.dataTable.getColumnIndex(MarketGridCalc.Z_COLUMN);
      
      
      // Load basis
      double[] lats = new double[rows];
      double[] lons = new double[rows];
      double[] y = new double[rows];
      for(int i = 0; i < rows; i++)
      {
        lats[i] = this.dataTable.getDouble(i, basisCol0);
        lons[i] = this.dataTable.getDouble(i, basisCol1);
        y[i] = this.dataTable.getDouble(i, basisCol2);
      }
      
      
      // Interpolate
      this.interpolator = new Interpolator();
      interpolator.setData(lats, lons, y);
      double radius = 200.0;
      if(AppContext3.getInstance().isExtendedRange())
        radius = 500.0;
      
      interpolator.adaptive = true;
      interpolator.compute(2000.0, radius, true);
      
      
    }
    catch(Exception ex)
    { ErrorLog.report(ex); }
  }//end rebuildInterpolator()
  
  
  public void loadData()
  {
    try
    {
      // Reset
      this.interpolator = (Interpolator)null;
      
      
      // Query
      ArrayList<String> lst = getDataSource().listTables();
      
      
      // Make selector list
      this.choiceA.setItems(lst);
      
      
      // Update other lists
      this.refreshChoices();
    }
    catch(Exception ex)
    { ErrorLog.report(ex); }
  }//end loadData()
  
  
  public void refreshChoices()
  {
    try
    {
      // Sanity
      String tableName = choiceA.getSelectedItem();
      if(tableName == null)
        return;
      if(tableName.length() < 1)
        return;
      
      
      // Query
      ArrayList<String> lst = getDataSource().listColumns(tableName);
      
      
      // Make selector list
      this.choiceB.setItems(lst);
      this.choiceC.setItems(lst);
      this.choiceD.setItems(lst);
      
      
      // Reset
      this.interpolator = (Interpolator)null;
    }
    catch(Exception ex)
    { ErrorLog.report(ex); }
  }//end refreshChoices()
  
  
  public void onChange(Object src)
  {
    try
    {
      updater.fireChange(this, null);
    }
    catch(Exception ex)
    { ErrorLog.report(ex); }
  }
  @Override
  public void valueChanged(ListSelectionEvent arg0)
  {
  }
  @Override
  public void actionPerformed(ActionEvent arg0)
  {
    try
    {
      if(arg0.getSource() == reloadButton)
      {
        loadData();
        return;
      }
      
      
      if(arg0.getSource() == enabledCheckBox)
      {
        updater.fireChange(this, null);
        return;
      }
      
      
      // Update data
      if(arg0.getSource() == applyButton)
      {
        updater.fireChange(this, null);
        return;
      }
    }
    catch(Exception ex)
    { ErrorLog.report(ex); }
  }//end actionPerformed()
  
  
  public void onSelectionChanged(Object src, Object dest)
  {
    try
    {
      if(src == choiceA)
      {
        this.refreshChoices();
        this.interpolator = (Interpolator)null;
        return;
      }
      
      
      if(src == choiceB || src == choiceC || src == choiceD)
      {
        this.interpolator = (Interpolator)null;
        return;
      }
    }
    catch(Exception ex)
    { ErrorLog.report(ex); }
  }//end onSelectionChanged()
  
  
  private static final String[] strings = new String[20];
  static
  {
    // Strings are stored XOR-encoded and decoded when the class loads
    String[] encoded = {
      "/<gpnN,l5~\u0006=#wk\u001d=", "/(sys", "#7gp", "-7qgo\r,jzdN>qzgN9#ak\u000c4f", "89o`oN;ly\u007f\u00036", "<=ozk\n", " 7qxk\u00021ypnN:z5~\u0006=#ee\u00076w5y\u000b,", "4", "<9mro", "=;byo\nxal*\u001a0f5x\u000f6dp",
      ":9ayo", ",9pp*\u00189o`o", "\"7m", "\"9w", "/(sysN,kp*\r7qgo\r,jzd", ":9ayo", "-7qgo\r,jzd", "\"9w|~\u001b<f", " 7gp", "\"7mrc\u001a-gp"
    };
    for(int i = 0; i < encoded.length; i++)
      strings[i] = decode(encoded[i]);
  }
  
  
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    for(int i = 0; i < chars.length; i++)
    {
      int key;
      switch(i % 5)
      {
        case 0: key = 110; break;
        case 1: key = 88; break;
        case 2: key = 3; break;
        case 3: key = 21; break;
        default: key = 10; break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }
  
  
}//end class.
