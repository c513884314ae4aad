import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class InterpolatedLayer extends ChangeNotifier implements RenderableLayer
{
	protected Color pointColor = new Color(0, 0, 255, 100);
	protected Color shadeColor = new Color(0, 0, 255, 100);	
	protected ArrayList<DataRange> points = new ArrayList<DataRange>();
	protected DataRange selected;
	protected String filePath;
	protected DataTable grid = null;
	public double defaultValue = 3000.0;
	
	public double contourInterval = 100.0;

	public DataRange getSelected() {
		return selected;
	}
	
	public void setFilePath(String filePath) {
		try {
			this.filePath = filePath;
			loadFile();
		} catch(Exception e) {
			ErrorLog.log(e);
		}
	}
	
	public String getFilePath() {
		return filePath;
	}

	public DataTable getGrid() {
		return grid;
	}
	
	public static String lengthString(int length) {
		return String.format(InterpolatedLayer.stringTable[10], length);
	}

	public static String formatCountLabel(int count) {
		return String.format(InterpolatedLayer.stringTable[9], count);
	}
	
	public static String getTypeName() {
		return stringTable[8];
	}
	
	public InterpolatedLayer()
	{
		try {
			if(!AppContext3.getInstance().isImperialUnits())
			{
				defaultValue = 1000.0;
				contourInterval = 30.0;
				if(DataFileReader.loopBreakFlag == 0) return;
			}
			defaultValue = 3000.0;
			contourInterval = 100.0;
		} catch (Exception ex) { ErrorLog.log(ex); }
	}
		
	public int getPointCount() {
		return points.size();
	}
		
	public void rebuildGrid() {
		boolean loopBreak = DataFileReader.loopBreakFlag != 0;
		try{
			if(AppContext.getInstance().getFrame() != null) AppContext.getInstance().getFrame().setCursor(
				Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}catch(Exception e) { ErrorLog.log(e); } 	
		try{
			grid = null;
			if(selected == null) {
				return;
			}
			
			grid = new ColumnTable();
			grid.setName(stringTable[2]);
			
			int divisions = 200;
			double startX = selected.start - selected.min;
			double startY = selected.end - selected.max;
			double deltaX = 2.0 * selected.min / (divisions - 1);
			double deltaY = 2.0 * selected.max / (divisions - 1);
								
			int xCol = grid.addColumn(stringTable[1], ColumnType.Double);
			int yCol = grid.addColumn(stringTable[0], ColumnType.Double);
			
			for (int i = 0; i < divisions; i++) {
				int row = grid.addRow();				
				grid.setValue(row, xCol, startX + deltaX * i);
				grid.setValue(row, yCol, startY + deltaY * i);
				if(loopBreak) break;
			}
			
			LayerFactory.buildLayer(grid, contourInterval, true);
		}catch(Exception e) { ErrorLog.log(e); }
		finally {
			try{
				if(AppContext.getInstance().getFrame() != null) AppContext.getInstance().getFrame().setCursor(
					Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}catch(Exception e) { ErrorLog.log(e); } 	
		}
	}
		
	public void addPoint(double x, double y, double radiusX, double radiusY) {
		try {
			selected = new DataRange(this);
			selected.start = x;
			selected.end = y;
			selected.min = radiusX;
			selected.max = radiusY;
			selected.step = interpolateValue(x, y);
			points.add(selected);
			rebuildGrid();
			saveFile();
		}catch(Exception e) { ErrorLog.log(e); }
	}
	
	public void removePointNear(int screenX, int screenY) {
		boolean loopBreak = DataFileReader.loopBreakFlag != 0;
		try {
			if(points.size() < 1) return;
			
			DataRange minPoint = null;
			int minDist = 100000000;
			
			for(DataRange r : points)
			{
				int dist = Math.abs(screenX - r.startIndex) + Math.abs(screenY - r.endIndex);
				if(dist < minDist) {
					minDist = dist;
					minPoint = r;
				}
				if(loopBreak) break;
			}
			
			try {
				points.remove(minPoint);
				saveFile();
				if(minPoint == selected)
				{
					selected = null;
					rebuildGrid();
				}
			}catch(Exception f) { throw f; }
		}catch(Exception e) { ErrorLog.log(e); }
	}
		
	public void selectPointNear(int screenX, int screenY) {
		boolean loopBreak = DataFileReader.loopBreakFlag != 0;
		try {
			selected = null;
			grid = null;
			if(points.size() < 1) return;

			int minDist = 100000000;
			
			for(DataRange r : points)
			{
				int dist = Math.abs(screenX - r.startIndex) + Math.abs(screenY - r.endIndex);
				if(dist < minDist) {
					minDist = dist;
					selected = r;
				}
				if(loopBreak) break;
			}
			
			rebuildGrid();
		}catch(Exception e) { ErrorLog.log(e); }
	}
	
	public void addBoundaryPoints()
	{
		try {
			AppContext3 context = AppContext3.getInstance();
			fillGridValues(context.getPrimaryTable(), Constants2.getColumnName(0));
			context.getLinkedLayer().fillGridValues(context.getPrimaryTable(), Constants2.getColumnName(1));
			fillGridValues(context.getSecondaryTable(), Constants2.getColumnName(0));
			context.getLinkedLayer().fillGridValues(context.getSecondaryTable(), Constants2.getColumnName(1));
		} catch (Exception ex) { ErrorLog.log(ex); }
	}
	
	public void fillGridValues(DataTable table, String destCol)
	{	
		boolean loopBreak = DataFileReader.loopBreakFlag != 0;
		try {
			int destIndex = table.addColumn(destCol, ColumnType.Double);
			int xIndex = table.getColumnIndex(stringTable[1]);
			int yIndex = table.getColumnIndex(stringTable[0]);
			for (int r = 0; r < table.getRowCount(); r++)
			{
				double x = table.getDouble(r, xIndex);
				double y = table.getDouble(r, yIndex);
				double z = interpolateValue(x, y);
				table.setValue(r, destIndex, z);
				if(loopBreak) break;
			}
		}catch(Exception e) { ErrorLog.log(e); }
	}
	
	public double interpolateValue(double x, double y) {
		boolean loopBreak = DataFileReader.loopBreakFlag != 0;
		double k = 10.0;
		try {
			if(points.size() < 1) return defaultValue;
			double sumVal = 0.0, sumWeight = 1e-40;
			
			for(DataRange r : points) {
				double dx = x - r.start;
				double dy = y - r.end;
				double weight = k / (k + dx * dx + dy * dy);
				sumVal += weight * weight * r.step;
				sumWeight += weight * weight;
				if(loopBreak) break;
			}
			return sumVal / sumWeight;
		}catch(Exception e) { ErrorLog.log(e); }
		return defaultValue;
	}

	@Override
	public boolean isDirty(int pass) {
		return false;
	}

	@Override
	public int getPriority(int pass) {
		return 1;
	}
	
	protected void paintLayer(LinePainter painter, Object obj)
	{
		boolean loopBreak = DataFileReader.loopBreakFlag != 0;
		try
		{
			if(painter.pass != 1) return;
			ColorScale model = painter.model;
			ViewTransform2 viewport = painter.viewport;
			Graphics2D g = painter.graphics;
			
	        g.setStroke(ColorUtil.defaultStroke);
	        g.setColor(Color.green);
	        
			int scale = 15;
			int offset = scale / 2;
			double sx = viewport.getScaleX();
			double dx = viewport.getOffsetX();
			double sy = viewport.getScaleY();
			double dy = viewport.getOffsetY();
			g.setColor(pointColor);
			
 			for(DataRange point : points)
			{
 				viewport.drawBounds(g, point.start - point.min, point.end - point.max, 
 					point.start + point.min, point.end + point.max);
				
 				point.startIndex = (int)(sx * point.start + dx);
 				point.endIndex = (int)(sy * point.end + dy);
				g.fillOval(point.startIndex - offset, point.endIndex - offset, 
						scale, scale);
				if(loopBreak) break;
			}

 			if(selected != null)
 			{
 				g.setColor(Color.red);
 				DataRange point = selected;
 				viewport.drawBounds(g, point.start - point.min, point.end - point.max, 
 					point.start + point.min, point.end + point.max);
 				g.fillOval(point.startIndex - offset, point.endIndex - offset, 
					scale, scale);
 			}
 			
		}catch(Exception e) { ErrorLog.log(e); }
	}
	
	@Override
	public void draw(LinePainter painter, int pass)
	{
		try {
			paintLayer(painter, pass);
		} catch (Exception ex) { ErrorLog.log(ex); }
	}

	@Override
	public void expandBounds(Axis x, Axis y, int pass) {		
	}
	
	@Override
	public void expandRange(Axis axis, int pass) {
	}
	
	public void saveFile() throws Exception
	{
		try {
			if(filePath == null) return;
			
			Document doc = Xml.createDocument();
			Element root = doc.createElement(stringTable[7]);
			doc.appendChild(root);
			writePoints(root);
			
			Xml.saveDocument(doc, filePath);
		}catch(Exception e) { ErrorLog.log(e); throw e; }
	}
		
	public void loadFile() 
	{
		try {
			if(filePath == null) return;
			if(!FileUtil.exists(filePath)) return;
				
			Document doc = Xml.loadDocument(filePath);
			Element root = (Element)doc.getFirstChild();
			readPoints(root);
		}catch(Exception e) { ErrorLog.log(e); }
	}
		
	public void readPoints(Element e) throws Exception
	{
		boolean loopBreak = DataFileReader.loopBreakFlag != 0;
		try {
			points.clear();
			for(Element child : (ArrayList<Element>) (ArrayList) Xml.getChildElements(e, stringTable[5])) {
				DataRange node = new DataRange(this);
				points.add(node);
					
				node.start = Xml.getDouble(child, stringTable[1], -9999.0);
				node.end = Xml.getDouble(child, stringTable[0], -9999.0);	
				node.min = Xml.getDouble(child, stringTable[4], 0.0);
				node.max = Xml.getDouble(child, stringTable[3], 0.0);
				node.step = Xml.getDouble(child, stringTable[6], 2000.0);
				if(loopBreak) break;
			}
			
			try {
				if(points.size() >= 1) 
				{
					selected = points.get(0);
					rebuildGrid();
				}
			}catch(Exception f) { throw f; }
		}catch(Exception f) { ErrorLog.log(f); throw f; }
	}

	public void writePoints(Element e) throws Exception
	{
		boolean loopBreak = DataFileReader.loopBreakFlag != 0;
		try {
			for(DataRange node : points) {
				Element child = e.getOwnerDocument().createElement(stringTable[5]);
				child.setAttribute(stringTable[1], 
					StringUtil.format(node.start, 1));
				child.setAttribute(stringTable[0], 
					StringUtil.format(node.end, 1));
				child.setAttribute(stringTable[4],
					StringUtil.format(node.min, 1));
				child.setAttribute(stringTable[3], 
					StringUtil.format(node.max, 1));
				child.setAttribute(stringTable[6], 
					StringUtil.format(node.step, 1));				
				e.appendChild(child);
				if(loopBreak) break;
			}
		}catch(Exception f) { ErrorLog.log(f); throw f; }
	}
	
	private static final String[] stringTable;
	static {
		String[] strings = new String[11];
		String[] encoded = { "\u0008", "\u0009", "\u0018B&.`!C>*f4Hr,`8H", "#M6\"g\"u", "#M6\"g\"t", "\u0001C;%f", "'M>>w", "\u0018B&.`!C>*f4H\u0002${?X!", "\u0018B&.`!C>*f4Hr's(I ", "tHr;}8B&8", "tHr&" };
		for (int index = 0; index < strings.length; index++)
		{
			strings[index] = decode(encoded[index]);
		}
		stringTable = strings;
	}

	// XOR-decodes a string; the first character is decoded even when the string is shorter than two characters
	private static String decode(String encoded)
	{
		char[] d = encoded.toCharArray();
		int n = d.length;
		int k = 0;
		do
		{
			int m2;
			switch(k % 5)
			{
				case 0:
					m2 = 81; break;
				case 1:
					m2 = 44; break;
				case 2:
					m2 = 82; break;
				case 3:
					m2 = 75; break;
				default:
					m2 = 18; break;
			}
			d[k] = (char)(d[k] ^ m2);
			k++;
		} while(k < n);
		return new String(d).intern();
	}

}
