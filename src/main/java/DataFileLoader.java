import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Date;

///////////////////////////////////////////////////////////////////////////
///
///    Reads a keyword-based text data file into tables and maps
///    region/zone row and column ranges to tiles
///
///////////////////////////////////////////////////////////////////////////
public class DataFileLoader extends PersistentItem {
	
	protected String baseName = ""; // input file name
	protected String suffix = ""; // suffix appended to the base name
	protected String fileStem = ""; // baseName + suffix
	protected String outputPath = "";
	protected String inputPath = null;
	protected String scaleOption = "";
	protected String modeOption = "";
	
	protected Cursor2 cursor = new Cursor2();

	// Read points and insert their rows into a DataTable
	protected DataTable pointTable = new ColumnTable();	
	protected int pointLevelCol;
	protected int pointRowCol;
	protected int pointColCol;
	protected int pointValueCol;
	protected int pointFlagCol;

	// Read labels and insert their rows into a DataTable
	protected DataTable labelTable = new ColumnTable();	
	protected int labelLevelCol;
	protected int labelRowCol;
	protected int labelColCol; 
	protected int labelValueCol; 
	protected int labelFlagCol;
	protected int labelTextCol; 
	
	// Read zones and insert their rows into a DataTable
	protected DataTable zoneTable = new ColumnTable();	
	protected int zoneIdCol;
	protected int zoneLevelCol;
	protected int zoneRowCol;
	protected int zoneColCol;
	protected int zoneValueCol;

	// Read regions and insert their rows into a DataTable
	protected DataTable regionTable = new ColumnTable();	
	protected int regionIdCol;
	protected int regionLevelCol;
	protected int regionRowCol;
	protected int regionColCol;
	protected int regionValueCol;
	
	// Read samples and insert their rows into a DataTable
	protected DataTable sampleTable = new ColumnTable();
	protected IdSet sampleIndex = new IdSet();
	
	// Map row and column to sample index, for fast lookup in addSample()
	protected IndexedList<Integer> sampleLookup = new IndexedList<Integer>();
	
	protected int sampleRowCol;
	protected int sampleColCol;
	protected int sampleLevelCol;
	protected int sampleFlagCol;
	protected int sampleLatCol;
	protected int sampleLonCol;
	protected int sampleAltCol;
	
	// Read segments and insert their rows into a DataTable
	protected DataTable segmentTable = new ColumnTable();
	protected IdSet segmentIndex = new IdSet();
	
	// Map row and column to segment index, for fast lookup in addSample()
	protected IndexedList<Integer> segmentLookup = new IndexedList<Integer>();
	
	protected int segmentIdCol;
	protected int segmentRowCol;
	protected int segmentLevelCol;
	protected int segmentFlagCol;
	protected int segmentLatCol;
	protected int segmentLonCol;
	protected int segmentAltCol;
	
	// Map (row, col) cells to tiles
	protected DataTable tileTable = new ColumnTable();
	protected int tileIdCol;
	protected int tileLevelCol;
	protected int tileRowCol;
	protected int tileColCol;
	protected int tileStepCol;
	protected int tileValueCol;
	
	// Number of tiles written and the last tile id
	protected int sampleCounter = 0;
	protected int tileCounter = 999;
	
	// Writes tile rows to the output path
	protected TileWriter tileWriter;

	private static final String[] strings2;

	static {
		// XOR-encoded string table
		String[] encoded = new String[] {
			"^BvZZk^rZXcFvZJbKgZJbO3\u0009[~^z\u0014Y*Dr\u0017[*Dr\u0017[y\nz\u0009\u001egC`\u0009WdM", "^BvZQ\u007f^c\u000fJ*C`ZJbOa\u001f\u001ekFa\u001f_nS)ZJbO3\u0010Qh\nw\u0015[y\n}\u0015J*]a\u0013Jo\n|\u000c[x\nz\u000e", "dK~\u001f", "^BvZMo^g\u0013Pm\n}\u001bSo\nz\u0009\u001egC`\u0009WdM", "~C\u007f\u001fZ",
			";", "yK~\nRoY", "iE~\nRo^v", "$If\u0008MeX", "$^r\u0018RoY",
			"oNz\u000e[n", "~C\u007f\u001fM", "$Yg\u0015Lo", "iXv\u001bJoN", "yIr\u0016[",
			"|Oa\u0009WeD", "yOt\u0017[d^`", "yK~\nRoY", "NKg\u001b\\kYvZIxCg\u000e[d\nz\u0014\u001egY)Z", "cGr\u001d[y",
			"gEw\u001f", "$Yv\u000eJcDt\u0009", "GKc\nWdM3\u000eVo\na\u0015Iy\nr\u0014Z*I|\u0016KgD`ZJe\ng\u0013RoY", "^C\u007f\u001fM*]a\u0013J~O}", "/N3\u000eWfO`",
			"iE\u007f\u0009NkD", "xEd\u0009NkD", "pE}\u001f", "xOt\u0013Qd", "zEz\u0014J",
			"iE\u007f\u000fSdY", "xEd\u0009", "fKq\u001fR", "^BvZMo^g\u0013Pm\n`\u000fXlCkZPoOw\u0009\u001e~]|Z]bKa\u001b]~Oa\u0009\u001ek^3\u0016[kYg", "y_u\u001cWr",
			"^BvZMo^g\u0013Pm\n`\u000fXlCkZWy\n~\u0013MyC}\u001d", "lC}\u001f", "^BvZMo^g\u0013Pm\n`\u0019_fO3\u0013M*Gz\u0009McDt", "iEr\u0008Mo", "^BvZWdZf\u000e\u001elC\u007f\u001f\u001ecY3\u0017WyYz\u0014Y",
			"cDc\u000fJ", "^BvZMo^g\u0013Pm\nz\u0014N\u007f^3\u0013M*Gz\u0009McDt", "^C\u007f\u001fwn", "NC`\nRkSP\u0015R\u007fG}", "LFr\u001d",
			"NC`\nRkSA\u0015I", "IE\u007f\u000fSddf\u0017\\oX", "yOt\u0017[d^", "FOe\u001fR", "LFr\u001d",
			"yK~\nRo", "FKg\u0013J\u007fNv", "YOt\u0017[d^Z\u001e", "KFg\u0013J\u007fNv", "KG|\u000fP~",
			"FE}\u001dW~_w\u001f", "ZE`\u0013JcE}", "~C\u007f\u001fM", "YK~\nRocw", "XEd4KgHv\u0008",
			"FOe\u001fR", "^Ok\u000e", "KG|\u000fP~", "~C\u007f\u001f", "dOd",
			"^BvZMo^g\u0013Pm\n~\u0015Zo\nz\u0009\u001egC`\u0009WdM", "kZc\u001fPn", "MO|\u0017[~XjZXcFvZWgZ|\u0008J",
		};
		strings2 = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			char[] chars = encoded[i].toCharArray();
			for (int k = 0; k < chars.length; k++) {
				int key;
				switch (k % 5) {
					case 0:
						key = 10;
						break;
					case 1:
						key = 42;
						break;
					case 2:
						key = 19;
						break;
					case 3:
						key = 122;
						break;
					default:
						key = 62;
						break;
				}
				chars[k] = (char) (chars[k] ^ key);
			}
			strings2[i] = new String(chars).intern();
		}
	}
	
	// Constructor
	public DataFileLoader()	{
		typeName = strings2[67];
		maxLength = 1024;
	}
	
	
	
	@Override
	protected void onLoaded() {}		
		
	// Load tables with settings and otherwise empty 
	protected boolean loadTables() {
		try { 

			// Labels
			labelTable.setName(strings2[32]);
			labelLevelCol = labelTable.addColumn(strings2[48], ColumnType.Int);
			labelRowCol = labelTable.addColumn(strings2[59], ColumnType.Int);
			labelColCol = labelTable.addColumn(strings2[46], ColumnType.Int);
			labelValueCol = labelTable.addColumn(strings2[62], ColumnType.Float);
			labelFlagCol = labelTable.addColumn(strings2[44], ColumnType.Int);
			labelTextCol = labelTable.addColumn(strings2[61], ColumnType.Text);
			
			// Points
			pointTable.setName(strings2[29]);
			pointLevelCol = pointTable.addColumn(strings2[48], ColumnType.Int);
			pointRowCol = pointTable.addColumn(strings2[59], ColumnType.Int);
			pointColCol = pointTable.addColumn(strings2[46], ColumnType.Int);
			pointValueCol = pointTable.addColumn(strings2[62], ColumnType.Float);
			pointFlagCol = pointTable.addColumn(strings2[44], ColumnType.Int);
			
			// Zones
			zoneTable.setName(strings2[27]);
			zoneIdCol = zoneTable.addColumn(strings2[27], ColumnType.Int);
			zoneLevelCol = zoneTable.addColumn(strings2[48], ColumnType.Int);
			zoneRowCol = zoneTable.addColumn(strings2[59], ColumnType.Int);
			zoneColCol = zoneTable.addColumn(strings2[46], ColumnType.Int);
			zoneValueCol = zoneTable.addColumn(strings2[62], ColumnType.Float);
			
			// Regions
			regionTable.setName(strings2[28]);
			regionIdCol = regionTable.addColumn(strings2[27], ColumnType.Int);
			regionLevelCol = regionTable.addColumn(strings2[48], ColumnType.Int);
			regionRowCol = regionTable.addColumn(strings2[59], ColumnType.Int);
			regionColCol = regionTable.addColumn(strings2[46], ColumnType.Int);
			regionValueCol = regionTable.addColumn(strings2[62], ColumnType.Float);
			
			// Tiles, written to the output path
			tileTable.setName(strings2[63]);
			tileIdCol = tileTable.addColumn(strings2[42], ColumnType.Int);
			tileLevelCol = tileTable.addColumn(strings2[58], ColumnType.Int);
			tileRowCol = tileTable.addColumn(strings2[52], ColumnType.Int);
			tileColCol = tileTable.addColumn(strings2[43], ColumnType.Int);
			tileStepCol = tileTable.addColumn(strings2[45], ColumnType.Int);
			tileValueCol = tileTable.addColumn(strings2[54], ColumnType.Float);
			outputPath = FileUtil.joinPath(fileStem, strings2[57]);
			tileWriter = new TileWriter(outputPath, strings2[63], 
					tileTable, 8);
			
			// Segments
			segmentTable.setName(strings2[47]);
			segmentIdCol = segmentTable.addColumn(strings2[52], ColumnType.Int);
			segmentRowCol = segmentTable.addColumn(strings2[56], ColumnType.Int);
			segmentLevelCol = segmentTable.addColumn(strings2[60], ColumnType.Int);
			segmentFlagCol = segmentTable.addColumn(strings2[49], ColumnType.Int);
			segmentLatCol = segmentTable.addColumn(strings2[51], ColumnType.Double);
			segmentLonCol = segmentTable.addColumn(strings2[55], ColumnType.Double);
			segmentAltCol = segmentTable.addColumn(strings2[53], ColumnType.Double);
						
			// Samples
			sampleTable.setName(strings2[50]);
			sampleRowCol = sampleTable.addColumn(strings2[58], ColumnType.Int);
			sampleColCol = sampleTable.addColumn(strings2[56], ColumnType.Int);
			sampleLevelCol = sampleTable.addColumn(strings2[60], ColumnType.Int);
			sampleFlagCol = sampleTable.addColumn(strings2[49], ColumnType.Int);
			sampleLatCol = sampleTable.addColumn(strings2[51], ColumnType.Double);
			sampleLonCol = sampleTable.addColumn(strings2[55], ColumnType.Double);
			sampleAltCol = sampleTable.addColumn(strings2[53], ColumnType.Double);
			return true;
		
		} catch (Exception e) {
			ErrorLog.log(e);
			description = e.getMessage();
			visible = true;
			return false;
		}
	}
	
	// Read and validate name of input data file
	protected boolean validateInputName() {
		try {                   
			
			if (!ConfigReader.contains(strings2[2])) {
				description = strings2[3];
				visible = true;
				return false;
			}
			
			baseName = ConfigReader.get(strings2[2]);
			
			if (!FileUtil.exists(baseName)) {
				description = strings2[0];
				visible = true;
				return false;
			}
			
			fileStem = baseName + suffix;
			if (FileUtil.exists(fileStem)) {
				description = strings2[1];
				visible = true;
				return false;
			}
			
			return true;
			
		} catch (Exception e) {
			ErrorLog.log(e);
			description = e.getMessage();
			visible = true;
			return false;
		}
	}
	
	protected boolean readModeOption() {
		try {                   
			
			if (!ConfigReader.contains(strings2[20])) {
				description = strings2[65];
				visible = true;
				return false;
			}
			
			modeOption = ConfigReader.get(strings2[20]);
			
			if (!modeOption.equalsIgnoreCase(strings2[66])) {
				modeOption = strings2[64];
			}
			return true;
			
		} catch (Exception e) {
			ErrorLog.log(e);
			description = e.getMessage();
			visible = true;
			return false;
		}
	}
	
	
	
	// Read scale option and apply it to the cursor
	protected boolean readScaleOption() {
		try {                   
			
			if (!ConfigReader.contains(strings2[14])) {
				description = strings2[37];
				visible = true;
				return false;
			}
			
			scaleOption = ConfigReader.get(strings2[14]);
			
			if (!scaleOption.equalsIgnoreCase(strings2[36])) {
				scaleOption = strings2[38];
			}
			
			double scale = Constants2.toScale(scaleOption);
			cursor.setScale(scale, scale);
			return true;
			
		} catch (Exception e) {
			ErrorLog.log(e);
			description = e.getMessage();
			visible = true;
			return false;
		}
	}

	
	// Read and validate path of input data file
	protected boolean readInputPath() {
		try {                   
			
			if (!ConfigReader.contains(strings2[40])) {
				description = strings2[41];
				visible = true;
				return false;
			}
			
			inputPath = ConfigReader.get(strings2[40]);
			
			if (!FileUtil.isValidPath(inputPath)) {
				description = strings2[39];
				visible = true;
				return false;
			}
			
			return true;
			
		} catch (Exception e) {
			ErrorLog.log(e);
			description = e.getMessage();
			visible = true;
			return false;
		}
	}
	
	protected boolean readSuffix() {
		try {                   
			
			if (!ConfigReader.contains(strings2[34])) {
				description = strings2[35];
				visible = true;
				return false;
			}
			
			suffix = ConfigReader.get(strings2[34]);
			
			if (!(suffix.length() > 1)) {
				description = strings2[33];
				visible = true;
				return false;
			}
			
			return true;
			
		} catch (Exception e) {
			ErrorLog.log(e);
			description = e.getMessage();
			visible = true;
			return false;
		}
	}

	
	
	@Override
	public boolean run(StatusReporter reporter) {
		try {

			// Read options
			if (!readScaleOption()) return false;
			if (!readModeOption()) return false;

			if (!readInputPath()) return false;

			// Check output directory
			if (!readSuffix()) return false;
			if (!validateInputName()) return false;

			// Load empty tables, but with column headers 
			if (!loadTables()) return false;
			
			readDataFile(reporter);
			
			// Write results to fileStem (database)
			
			String imageStem = FileUtil.joinPath(
				FileUtil.joinPath(fileStem, strings2[19]), strings2[6]);
			
			// Assign table paths
			regionTable.setPath(fileStem);
			zoneTable.setPath(fileStem);
			pointTable.setPath(fileStem);
			labelTable.setPath(fileStem);
			sampleTable.setPath(imageStem);
			segmentTable.setPath(imageStem);

			DataStore store = DataTypeMapper.createDefaultHandler(
					false, fileStem + strings2[9]);	
			
			store.insertTable(regionTable);
			store.writeRow(regionTable, 0); 
			store.insertTable(zoneTable);
			store.writeRow(zoneTable, 0); 
			store.insertTable(pointTable);
			store.writeRow(pointTable, 0); 
			store.insertTable(labelTable);
			store.writeRow(labelTable, 0); 
			
			DataStore database = DataTypeMapper.createDefaultHandler(
					false, imageStem + strings2[12]);	
			
			// Measure elapsed time for diagnostics
			long startMillis = System.currentTimeMillis();

			database.insertTable(sampleTable);
			database.writeRow(sampleTable, 0); 
			database.insertTable(segmentTable);
			database.writeRow(segmentTable, 0); 
			
			long stopMillis = System.currentTimeMillis();
			System.out.println(strings2[18] 
			+ Long.toString(stopMillis - startMillis));
			
			processGrid(reporter);
			
			// Write cursor settings
			String cursorPath = fileStem + strings2[8];
			cursor.save(cursorPath);
			
			ConfigSource configFile = new ConfigSource();
			String dateTime = (new Date()).toString();
			
			// Save settings and counts
			configFile.put(strings2[14], scaleOption);
			configFile.put(strings2[20], modeOption);
			configFile.put(strings2[10], false);
			configFile.put(strings2[7], true);
			configFile.put(strings2[4], true);
			configFile.put(strings2[17], sampleTable.rowCount());
			configFile.put(strings2[16], segmentTable.rowCount());
			configFile.put(strings2[11], sampleCounter);
			configFile.put(strings2[15], strings2[5]);
			configFile.put(strings2[13], dateTime);
			configFile.save(fileStem + strings2[21]);

			return true; // success
		} catch (Exception e) {
			ErrorLog.log(e); 
			description = e.getMessage();
			visible = true;
			return false;
		}
	}
	
	protected void addSample(int rowLevel, int rowValue,
			int colLevel, int colValue) throws Exception {
		try {
			
			if (!sampleLookup.contains(rowLevel, rowValue)) return;
			if (!segmentLookup.contains(colLevel, colValue)) return;

			int sampleIndex = sampleLookup.get(rowLevel, rowValue);
			int segmentIndex = segmentLookup.get(colLevel, colValue);
			
			int tileRow = sampleTable.getInt(sampleIndex, 
					sampleRowCol);
			int tileColumn = segmentTable.getInt(segmentIndex, 
					segmentIdCol);
			

			double latDegrees0 = sampleTable.getDouble(sampleIndex, 
					sampleLatCol);
			double lonDegrees0 = sampleTable.getDouble(sampleIndex, 
					sampleLonCol);
			double latDegrees1 = segmentTable.getDouble(segmentIndex, 
					segmentLatCol);
			double lonDegrees1 = segmentTable.getDouble(segmentIndex, 
					segmentLonCol);
		
			// Map (row, column) to indexed tile center
			cursor.moveTo(0.5 * (latDegrees0 + latDegrees1), 
					0.5 * (lonDegrees0 + lonDegrees1)); 		
			int displayColumn = cursor.column;
			int displayRow = cursor.row;

			// Transfer mapping results to the tile table
			tileCounter++;
			sampleCounter++;

			int tileRowIndex = tileTable.newRow();
			try { // save tile row
				tileTable.setValue(tileRowIndex, 
						tileIdCol,  tileCounter); // unique tile id
				tileTable.setValue(tileRowIndex, 
						tileLevelCol,  tileRow); 
				tileTable.setValue(tileRowIndex, 
						tileRowCol,  tileColumn);
				tileTable.setValue(tileRowIndex, 
						tileColCol,  displayColumn);
				tileTable.setValue(tileRowIndex, 
						tileStepCol,  displayRow);
				tileTable.setValue(tileRowIndex, 
						tileValueCol,  -9999.0F);
				
				if (tileTable.rowCount() > 5000) {
					tileWriter.write(tileTable);
					tileTable.clear(false);
				}
			} catch (Exception e) {
				throw(e);
			}

			return;
		
		} catch (Exception e) {
			throw(e);									
		}
	}	
	
	protected void processGrid(StatusReporter reporter) throws Exception {
		
		boolean stop = RunFlags.stopRequested;
		try {
			
			reporter.showInfo(strings2[22]);
			int id = 0;
			int row = 0;
			int col = 0;
			int rowLevel = 0;
			int columnLevel = 0;
			int rowStep = 1;
			int columnStep = 1;

			// Reset tile counters and build lookups
			tileCounter = 999;
			sampleCounter = 0;
			for (int s = 0; s < sampleTable.rowCount(); s++) {

				// Index samples by level and column
				rowLevel = sampleTable.getInt(s, sampleLevelCol);
				col = sampleTable.getInt(s, sampleColCol);
				sampleLookup.put(s, rowLevel, col);			
				
				if (stop) break;
			}

			for (int s = 0; s < segmentTable.rowCount(); s++) {

				// Index segments by level and row
				columnLevel = segmentTable.getInt(s, 
						segmentLevelCol);    
				row = segmentTable.getInt(s, 
						segmentRowCol);
				segmentLookup.put(s, columnLevel, row);	

				if (stop) break;
			}

			for (int r = 0; r < regionTable.rowCount(); r++) {

				// Set progress
				double progress2 = 100.0 * r / regionTable.rowCount();
			    reporter.setProgress(progress2);

				// Read next region from table
				id = regionTable.getInt(r, regionIdCol); 
				rowLevel = regionTable.getInt(r, regionLevelCol); 
				row = regionTable.getInt(r, regionRowCol); 
				col = regionTable.getInt(r, regionColCol); 
				rowStep = Math.max(Math.round(
						regionTable.getFloat(r, regionValueCol)), 1);

				for (int c = 0; c < zoneTable.rowCount(); c++) {

					// Only zones belonging to this region
					if (zoneTable.getInt(c, zoneIdCol) == id) {

						columnLevel = zoneTable.getInt(c, zoneLevelCol);
						int zoneRow = zoneTable.getInt(c, zoneRowCol);
						int zoneCol = zoneTable.getInt(c, zoneColCol);
						columnStep = Math.max(Math.round(
								zoneTable.getFloat(c, zoneValueCol)), 1);

						// Add a tile at each row/column within range
						for (int r2 = row; r2 <= col; r2 += rowStep) {
							for (int c2 = zoneRow; c2 <= zoneCol; c2 += columnStep) {

								// Look up sample and segment and add tile
								addSample(rowLevel, r2, columnLevel, c2);

								if (stop) break;
							}

							if (stop) break;
						}
					}

					if (stop) break;
				}
				
				// Update progress log
				int completed = 1 + tileCounter - 1000;
				String message = String.format(strings2[24], completed);
				System.out.println(message);
				reporter.showWarning(message);
				
				if (stop) break;
			}
			
			// Save any remaining rows
			try {
				if (tileTable.rowCount() > 0) {
					tileWriter.write(tileTable);
					tileTable.clear(false);
				}
			} catch (Exception e) { throw(e); }
			
			tileWriter.close(null);
			tileWriter = null;

			reporter.showInfo(strings2[23]);

			new Summary(outputPath);

		} catch (Exception e) {
			throw(e);
		}
	}

	protected void readDataFile(StatusReporter reporter ) throws Exception {

		boolean stop = RunFlags.stopRequested;
		try {
			
			// Open a stream for reading text
			BufferedReader stream = new BufferedReader
			(new FileReader(inputPath));  
	
			// Read the first line before entering loop
			String line = stream.readLine();
			
			// Current region and zone ids
			int zoneId = -9999;
			int regionId = -9999;
			
			// Keep track of auto-increment element identifiers
			int sampleId = 999;
			int segmentId = 999;
						
			// Stop loop when the dirty flag is set
			while (line != null && !dirty) {

				// Parse column 1 as keyword, columns 2 thru n as values
				ArrayList<String> textParts = StringUtil.split(line);
				
				try {
					// Create points from single-valued columns
					if (textParts.size() >= 6 && textParts.get(0).
							equalsIgnoreCase(strings2[29])) {
						int level = Integer.parseInt(textParts.get(1));
						int row = Integer.parseInt(textParts.get(2));
						int column = Integer.parseInt(textParts.get(3));
						float value = Float.parseFloat(textParts.get(4));
						int key = Integer.parseInt(textParts.get(5));
						
						// Add point to local table
						int id2 = pointTable.newRow();
						pointTable.setValue(id2, pointLevelCol, level);
						pointTable.setValue(id2, pointRowCol, row);
						pointTable.setValue(id2, pointColCol, column);
						pointTable.setValue(id2, pointValueCol, value);
						pointTable.setValue(id2, pointFlagCol, key);
					}
					
					// Create labels from single-valued columns + text
					if (textParts.size() >= 7 && textParts.get(0).
							equalsIgnoreCase(strings2[32])) {
						int level = Integer.parseInt(textParts.get(1));
						int row = Integer.parseInt(textParts.get(2));
						int column = Integer.parseInt(textParts.get(3));
						float value = Float.parseFloat(textParts.get(4));
						int key = Integer.parseInt(textParts.get(5));
						String text = textParts.get(6);
						
						// Add label to local table
						int id2 = labelTable.newRow();
						labelTable.setValue(id2, labelLevelCol, level);
						labelTable.setValue(id2, labelRowCol, row);
						labelTable.setValue(id2, labelColCol, column);
						labelTable.setValue(id2, labelValueCol, value);
						labelTable.setValue(id2, labelFlagCol, key);
						labelTable.setValue(id2, labelTextCol, text);
					}
					
					// Set current region id from a pair of keyword and integer
					if (textParts.size() >= 2 && textParts.get(0).
							equalsIgnoreCase(strings2[28])) {
						regionId = Integer.parseInt(textParts.get(1));
					}
						
					// Create regions from labeled row data
					if (textParts.size() >= 5 && textParts.get(0).
							equalsIgnoreCase(strings2[31])) {
						int level = Integer.parseInt(textParts.get(1));
						int row = Integer.parseInt(textParts.get(2));
						int column = Integer.parseInt(textParts.get(3));
						float value = Float.parseFloat(textParts.get(4));
						
						// Add region to local table
						int id2 = regionTable.newRow();
						regionTable.setValue(id2, regionIdCol, regionId);
						regionTable.setValue(id2, regionLevelCol, level);
						regionTable.setValue(id2, regionRowCol, row);
						regionTable.setValue(id2, regionColCol, column);
						regionTable.setValue(id2, regionValueCol, value);
					}
						
					// Set current zone id from a pair of keyword and integer
					if (textParts.size() >= 2 && textParts.get(0).
							equalsIgnoreCase(strings2[27])) {
						zoneId = Integer.parseInt(textParts.get(1));
					}
					
					if (textParts.size() >= 5 && textParts.get(0).
							equalsIgnoreCase(strings2[30])) {
						int level = Integer.parseInt(textParts.get(1));
						int row = Integer.parseInt(textParts.get(2));
						int column = Integer.parseInt(textParts.get(3));
						float value = Float.parseFloat(textParts.get(4));
						
						// Add zone to local table
						int id2 = zoneTable.newRow();
						zoneTable.setValue(id2, zoneIdCol, zoneId);
						zoneTable.setValue(id2, zoneLevelCol, level);
						zoneTable.setValue(id2, zoneRowCol, row);
						zoneTable.setValue(id2, zoneColCol, column);
						zoneTable.setValue(id2, zoneValueCol, value);
					}

					if (textParts.size() >= 10 && textParts.get(0).
							equalsIgnoreCase(strings2[25])) {
						
						// Get line and span parameters
						int level = Integer.parseInt(textParts.get(1));
						int low = Integer.parseInt(textParts.get(2));
						int high = Integer.parseInt(textParts.get(3));
						int step = Math.max(Math.round(Float.parseFloat(
								textParts.get(4))), 1);
						double latDegrees0 = Double.parseDouble(textParts.get(5));
						double lonDegrees0 = Double.parseDouble(textParts.get(6));
						double latDegrees1 = Double.parseDouble(textParts.get(7));
						double lonDegrees1 = Double.parseDouble(textParts.get(8));
						double alt = Double.parseDouble(textParts.get(9));
						
						// Interpolate linearly along the span
						double latDegreesStep = 0;
						double lonDegreesStep = 0;
						if (high > low) {
							latDegreesStep = (latDegrees1 - latDegrees0) / 
								(high - low);
							lonDegreesStep = (lonDegrees1 - lonDegrees0) / 
							(high - low);
						}

						// Walk the span, skipping steps to set resolution
						int size = 1 + (high - low) / step;							
						for (int i = 0; i < size; i++) {

							segmentId++; // auto-index each element
							int row = low + i * step;
							
							// Compute latDegrees and lonDegrees from enclosing span
							double latDegrees = 
								latDegrees0 + latDegreesStep * (row- low);
							double lonDegrees = 
								lonDegrees0 + lonDegreesStep * (row - low);
							
							// Write current id and location to a new row
							int rowIndex = segmentTable.newRow();
							segmentTable.setValue(rowIndex, segmentIdCol, segmentId);
							segmentTable.setValue(rowIndex, segmentRowCol, row);
							segmentTable.setValue(rowIndex, segmentLevelCol, level);
							segmentTable.setValue(rowIndex, segmentFlagCol, 1);
							segmentTable.setValue(rowIndex, segmentLatCol, latDegrees); 
							segmentTable.setValue(rowIndex, segmentLonCol, lonDegrees); 
							segmentTable.setValue(rowIndex, segmentAltCol, alt);		
							
							if (stop) break;
						}
					}
					
					if (textParts.size() >= 10 && textParts.get(0).
							equalsIgnoreCase(strings2[26])) {
						
						// Get line and span parameters
						int level = Integer.parseInt(textParts.get(1));
						int low = Integer.parseInt(textParts.get(2));
						int high = Integer.parseInt(textParts.get(3));
						int step = Math.max(Math.round(Float.parseFloat(
								textParts.get(4))), 1);
						double latDegrees0 = Double.parseDouble(textParts.get(5));
						double lonDegrees0 = Double.parseDouble(textParts.get(6));
						double latDegrees1 = Double.parseDouble(textParts.get(7));
						double lonDegrees1 = Double.parseDouble(textParts.get(8));
						double alt = Double.parseDouble(textParts.get(9));
						
						// Interpolate linearly along the span
						double latDegreesStep = 0;
						double lonDegreesStep = 0;
						if (high > low) {
							latDegreesStep = (latDegrees1 - latDegrees0) / 
								(high - low);
							lonDegreesStep = (lonDegrees1 - lonDegrees0) / 
							(high - low);
						}

						// Walk the span, skipping steps to set resolution
						int size = 1 + (high - low) / step;							
						for (int i = 0; i < size; i++) {

							sampleId++; // auto-index each element
							int row = low + i * step;
							
							// Compute latDegrees and lonDegrees from enclosing span
							double latDegrees = 
								latDegrees0 + latDegreesStep * (row- low);
							double lonDegrees = 
								lonDegrees0 + lonDegreesStep * (row - low);
							
							// Write current id and location to a new row
							int rowIndex = sampleTable.newRow();
							sampleTable.setValue(rowIndex, sampleRowCol, sampleId);
							sampleTable.setValue(rowIndex, sampleColCol, row);
							sampleTable.setValue(rowIndex, sampleLevelCol, level);
							sampleTable.setValue(rowIndex, sampleFlagCol, 1);
							sampleTable.setValue(rowIndex, sampleLatCol, latDegrees); 
							sampleTable.setValue(rowIndex, sampleLonCol, lonDegrees); 
							sampleTable.setValue(rowIndex, sampleAltCol, alt);		
								
							if (stop) break;
						}
					}
					
				} catch (Exception e) {
					throw(e);
				}
				
				// Read next file line before continuing loop
				line = stream.readLine();
				
				if (stop) break;
			}

			// Close stream
			stream.close();
		
		} catch (Exception e) {
			throw(e);
		}
	}
}
