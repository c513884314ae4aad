import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class KrigingTestWidget extends JSplitPane implements ActionListener, Listener, Describable, ItemListener, ModelListener {
	//instance members
	protected ListSelector tableSelector = new ListSelector();
	protected JButton refreshButton;
	protected ListSelector xColumnList = new ListSelector();
	protected ListSelector yColumnList = new ListSelector();
	protected ListSelector valueColumnList = new ListSelector();

	protected JTextField nuggetField = new JTextField("");
	protected JTextField rangeField = new JTextField(labels[0]);
	protected JTextField sillField = new JTextField(labels[1]);
	protected JTextField lagWidthField = new JTextField(labels[2]);

	protected MapView chartPanel = new MapView(true);
	protected JButton runKrigingButton;
	protected JButton sphericalButton;
	protected JButton exponentialButton;

	protected Axis xStatistics = new Axis();
	protected Axis yStatistics = new Axis();

	protected double[] xCoords = null;
	protected double[] yCoords = null;
	protected double[] sampleValues = null;
	protected KrigingInterpolator krigingModel = null;
	protected SphericalInterpolator sphericalModel = null;
	protected Interpolator exponentialModel = null;

	private static final String[] labels;
	
	// decode the label strings
	static {
		String[] encoded = new String[] {
			"\u0005y", "\u0005y\u007f", "\u0005y\u007f", "g9'?G]*.6\u0015R ;", "\u007f;&=\\Z.", "q1?5[Q';3TXi)3A",
			"g\u000c\u0003\u001fv`iezsf\u0006\u0002z\u0010G", "\u007f;&=\\Z.o5S\u0014(o.TV%*}F\u0014:,;A@,=?Q\u0014?.6@Q:uzA\\,o1G].*>\u0015G<=<TW,czZFi.zFD!*(\\W(#zZFi*\"E['*4A](#zCU;&5RF(\"zS]=;?Q\u0014= zA\\,\"", "\u007f;&=\\Z.", "f<!zFD!*(\\W(#zS]=", "g #6", "w,#6\u0015G 5?",
			"mi,5YA$!", "n", "f<!z^F (3[S", "f(!=P", "z<(=P@", "f,)(PG!",
			"li,5YA$!", "b(#/P\u0014* 6@Y'", "`(-6P", "f<!zPL9 4PZ=&;Y\u0014/&.", "w&#/XZ:", "g9'?G]*.6" };
		String[] decoded = new String[encoded.length];
		for (int j = 0; j < encoded.length; j++) {
			char[] characters = encoded[j].toCharArray();
			for (int keyBase = 0; keyBase < characters.length; keyBase++) {
				char key;
				switch (keyBase % 5) {
				case 0:
					key = '4';
					break;
				case 1:
					key = 'I';
					break;
				case 2:
					key = 'O';
					break;
				case 3:
					key = 'Z';
					break;
				default:
					key = '5';
					break;
				}
				characters[keyBase] = (char)(characters[keyBase] ^ key);
			}
			decoded[j] = new String(characters).intern();
		}
		labels = decoded;
	}
	
	@Override
	public String getTitle() {
		return labels[8];
	}

	@Override
	public String getDescription() {
		return labels[7];
	}

	@Override
	public String getHelpText() {
		return labels[7];
    }
	   
	@Override
	public boolean isAvailable() {
		return true;
	}

	/** Create the Kriging Panel view. */
	public KrigingTestWidget() {
		super(JSplitPane.HORIZONTAL_SPLIT);
		try {
			this.setRightComponent(chartPanel);
			this.setLeftComponent(buildControlPanel());
			EventBus.getInstance().addListener(this);
			loadTables();

		} catch (Exception e) { ErrorLog.log(e); }
	}

   /** Create control panels. */
	public JComponent buildControlPanel() {
		JComponent controlPanel = null;
		try {
			BoxPanel vbContainer = new BoxPanel(Orientation.Vertical, 0, null);

			//table selection
			BoxPanel vbSubPanel = vbContainer.addBoxPanel(0, labels[20], 0);
			vbSubPanel.addComponent(tableSelector, 0);
			tableSelector.getChangeNotifier().addListener(this);
			refreshButton = vbSubPanel.addButton(labels[17], this, 0);
			
			//column selection
			GridLayoutHelper gbSubPanel = vbContainer.addGridPanel(0, labels[22], 0);
			int controlIndex = 0;
			
			gbSubPanel.addRow(controlIndex++, new JLabel(labels[18]), xColumnList);
			gbSubPanel.addRow(controlIndex++, new JLabel(labels[12]), yColumnList);
			gbSubPanel.addRow(controlIndex++, new JLabel(labels[19]), valueColumnList);
			gbSubPanel.addRow(controlIndex++, new JLabel(labels[11]), lagWidthField);
			
			xColumnList.getChangeNotifier().addListener(this);
			yColumnList.getChangeNotifier().addListener(this);
			valueColumnList.getChangeNotifier().addListener(this);
			xColumnList.setSelection("");
			yColumnList.setSelection("");
			valueColumnList.setSelection(labels[13]);

			//methods 
			JTabbedPane jtpProcesses = new JTabbedPane();

			runKrigingButton = new JButton(labels[14]);
			runKrigingButton.addActionListener(this);
			
			GridLayoutHelper gridBag = new GridLayoutHelper(0, null);
			int rowIndex = 0;
			
			gridBag.addRow(rowIndex++, new JLabel(labels[16]), nuggetField);
			gridBag.addRow(rowIndex++, new JLabel(labels[15]), rangeField);
			gridBag.addRow(rowIndex++, new JLabel(labels[10]), sillField);
			gridBag.addRow(rowIndex++, new JLabel(" "), runKrigingButton);
			jtpProcesses.addTab(labels[4], gridBag);

			//spherical fit
			vbSubPanel = vbContainer.addBoxPanel(0, null, 0);
			sphericalButton = vbSubPanel.addButton( labels[9], this, 0);
			vbSubPanel.addSpacing(10);
			jtpProcesses.addTab(labels[23], vbSubPanel);

			//exponential fit
			vbSubPanel = vbContainer.addBoxPanel(0, null, 0);
			exponentialButton = vbSubPanel.addButton(labels[21], this, 0);
			vbSubPanel.addSpacing(10);
			jtpProcesses.addTab(labels[5], vbSubPanel);

			vbContainer.addComponent(jtpProcesses, 0);
	      
			vbContainer.addSpacing(10);

			controlPanel = vbContainer;
		} catch (Exception e) { ErrorLog.log(e); }
		return controlPanel;
	}

	/** Load the available tables into the selector. */
	protected void loadTables() {
		try {
			final DataStore tableSet = AppContext3.getInstance().getDataStore();

			tableSelector.setItems(tableSet.getTableNames());
			populateColumns();

		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	/** Load variables into the datacolumn panel. */
	protected void populateColumns() {
		try {
			DataStore tableSet = AppContext3.getInstance().getDataStore();

			if ( tableSet.getTableNames().size() < 1) {
		    	xColumnList.setItems( new ArrayList<String>());
		    	yColumnList.setItems( new ArrayList<String>());
		    	valueColumnList.setItems( new ArrayList<String>());
		    	return;
			}
		    	
			ArrayList<String> fieldList = tableSet.getColumnNames( tableSelector.getSelection() );
	    	xColumnList.setItems( fieldList);
	    	yColumnList.setItems( fieldList);
	    	valueColumnList.setItems( fieldList);

		} catch (Exception e) { ErrorLog.log(e); }
	}	

	/** Refresh the chart view to the latest settings. */
	protected void updateChart() {
		try {
			AnalysisSession appView = chartPanel.getSession();

			appView.beginUpdate();

			if (krigingModel != null) {
				chartPanel.setCaption(labels[4]);
				appView.addLayer(krigingModel, -9999);
			}
			if (sphericalModel != null) { 
				chartPanel.setCaption(labels[3]);
				appView.addLayer(sphericalModel, -9999);
			}
			if (exponentialModel != null) { 
				chartPanel.setCaption(labels[5]);
				appView.addLayer(exponentialModel, -9999);
			}

			appView.getDisplay().setBasemap(BasemapType.Basemap);
			appView.endUpdate();

		} catch (Exception e) { ErrorLog.log(e); }
	}

	/** Load the samples into their x, y, and value arrays for analysis. */
	protected void loadSamples() {
		boolean bGoodSample;
		int globalFlag = Config2.loopFlag;
		try {
			xStatistics.reset();
			yStatistics.reset();
			xCoords = null;
			yCoords = null;
			sampleValues = null;
			AppContext3 appview = AppContext3.getInstance();

			String tableName = tableSelector.getSelection();
			String varXName = xColumnList.getSelection();
			String varYName = yColumnList.getSelection();
			String valueName = valueColumnList.getSelection();

		    String sql = String.format(labels[6], tableName);

		    DataTable table = appview.getDataStore().query( tableName, sql, Constants2.DEFAULT_MODE);
		    
		    ArrayList<Integer> validIdxList = new ArrayList<Integer>();
			int xi = table.getColumnIndex(varXName);
			int yi = table.getColumnIndex(varYName);
			int ti = table.getColumnIndex(valueName);

			for (int i = 0; i < table.getRowCount(); i++) {
		    	String valueAsString;
		        String xAsString = table.getString(i, xi);
		        String yAsString  = table.getString(i, yi);
		        boolean validSample = (xAsString.length() > 0) && (yAsString.length() > 0);

		        try { valueAsString = table.getString(i, ti); }
		        catch (Exception e) { throw e; }

		        if (validSample) {
		        	validSample = (( valueAsString.length() > 0) ? true : false);
		        }

		        bGoodSample = validSample;

		       	try { //a row whose values all parse is accepted
		        	double value = Double.parseDouble(valueAsString);
		        	double x = Double.parseDouble(xAsString);
		        	double y = Double.parseDouble(yAsString);
		        } catch (Exception e ) { bGoodSample = false; }

		        try {
		        	if (bGoodSample) {
		        		validIdxList.add(new Integer(i));
		        	}
		        } catch (Exception e) { throw e; }

		        if (globalFlag != 0) { break; }
			}

			if (validIdxList.size() < 1) { return; }

			xCoords = new double[validIdxList.size()];
			yCoords = new double[validIdxList.size()];
			sampleValues = new double[validIdxList.size()];

			int sampleID = 0;
			for( int idx: validIdxList) {
				xCoords[sampleID] =  table.getDouble( idx, xi);
				yCoords[sampleID] =  table.getDouble( idx, yi);
  				sampleValues[sampleID] =  table.getDouble( idx, ti);

  				xStatistics.include(xCoords[sampleID]);
  				yStatistics.include(yCoords[sampleID]);
  				
				sampleID++;	
				if (globalFlag != 0) { break; }
			}
			xStatistics.expand(10.0);
			yStatistics.expand(10.0);

		} catch (Exception e) { ErrorLog.log(e); }
	}
	
	/** Run the exponential fit method. */
	protected void runExponentialFit() {
		try {
			clearModels();
			loadSamples();
			if (xCoords == null) { return; }

			exponentialModel = new Interpolator();
			exponentialModel.exponentialMode = true;

			exponentialModel.setSamples(xCoords, yCoords, sampleValues);

			double lagWidth = FieldParser.readDouble(lagWidthField, 100.0, 20.0, 2000.0);
			exponentialModel.fitGridToPoints(2000.0,  lagWidth, true);

			updateChart();

		} catch (Exception e ) { ErrorLog.log(e); }
	}
        
	/** Run the spherical solving method. */
	protected void runSphericalFit() {
		try {
			clearModels();
			loadSamples();
			if (xCoords == null) { return; }

			sphericalModel = new SphericalInterpolator();
			sphericalModel.setSamples(xCoords, yCoords, sampleValues);
			
			double lagWidth = FieldParser.readDouble(lagWidthField, 100.0, 20.0, 2000.0);
			sphericalModel.fitGridToPoints(2000.0, lagWidth);

			updateChart();

		} catch (Exception e ) { ErrorLog.log(e); }
	}
        
	/** Run the kriging solving method. */
	protected void runKriging() {
		try {
			clearModels();
			loadSamples();
			double delta = FieldParser.readDouble( lagWidthField, 100.0, 20.0, 2000.0);
				
			if (xCoords == null) { return; }

			krigingModel = new KrigingInterpolator();
			krigingModel.setSamples(xCoords, yCoords, sampleValues);

			double range, nugget, sill;
			nugget = FieldParser.readDouble(nuggetField, 0.0, 0.0, 100.0);
			range = FieldParser.readDouble(rangeField, 10.0, 1.0, 100.0);
			sill = FieldParser.readDouble(sillField, 100.0, 1.0, 50000.0);
			krigingModel.setVariogram(nugget, sill, range);

			krigingModel.fitGridToPoints(2000.0, delta );
			updateChart();

		} catch (Exception e ) { ErrorLog.log(e); }
	}
        
	protected void clearModels() {
		krigingModel = null;
		sphericalModel = null;
		exponentialModel = null;
	}
        
	//event handler; nothing to do here
	public void onProjectEvent(EventType event, Object source, Object oldValue) {
	}

	/** Catching changes to the table selector. */
	public void onSelectionChanged(Object source, Object property) {
		try {
			if (source == tableSelector) {
				populateColumns();  //changed table.  Update available columns.
			}
		} catch (Exception e) { ErrorLog.log(e); }
	}
	
	/** Item changes are not handled. */
	@Override
	public void itemStateChanged(ItemEvent e) {
	}

	/** Respond to button clicks. */
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (e.getSource() == refreshButton) { loadTables();	}
			else if (e.getSource() == sphericalButton ) { runSphericalFit(); }
			else if (e.getSource() == exponentialButton ) { runExponentialFit(); }
			else if (e.getSource() == runKrigingButton ) { runKriging(); }

		} catch (Exception ex) { ErrorLog.log(ex); }
	}
}
