import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

public class LayerSelectionPanel extends BoxPanel implements ActionListener, ItemListener, Listener
{
	protected GeometryType geometryType = GeometryType.Polygon;

	public MapView mapView;
	
	ArrayList<SeriesBinding> layerItems = new ArrayList<SeriesBinding>();

	public  JComboBox<String> layerCombo = new JComboBox<String>();
	public  JCheckBox primaryCheck = new JCheckBox(strings[1]);
	public  JCheckBox secondaryCheck = new JCheckBox(strings[0]);

	public  JButton actionButton;
	public boolean updating = false;

	protected MouseMoveTool vertexTracker;
	protected ItemTree polygonEditor;

	ChartModel layer;
	ArrayList<SectionSurface> selectedFeatures;

	private static final String[] strings;

	// Decodes the XOR-encoded string table
	static
	{
		String[] decoded = new String[10];
		String[] target = decoded;
		int index = 0;
		String encoded = "\u0000Gf!\u0007$Gw7";
		int state = -1;
		decode: while (true)
		{
			int currentState = state;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int limit = length;
			char[] buffer = chars;
			int phase;
			if (length <= 1)
				phase = 0;
			else
				phase = 1;
			while (true)
			{
				if (phase == 0)
				{
					char[] work = buffer;
					int at = pos;
					while (true)
					{
						char ch = work[at];
						int key;
						switch (pos % 5)
						{
							case 0:
								key = 82;
								break;
							case 1:
								key = 34;
								break;
							case 2:
								key = 5;
								break;
							case 3:
								key = 68;
								break;
							default:
								key = 110;
								break;
						}
						work[at] = (char) (ch ^ key);
						pos++;
						if (limit != 0)
							break;
						work = buffer;
						at = limit;
					}
					phase = 1;
					continue;
				}
				if (limit <= pos)
				{
					String value = new String(buffer).intern();
					switch (currentState)
					{
						case 0:
							target[index] = value;
							target = decoded;
							index = 2;
							encoded = "\u0000Gc6\u000b!J";
							state = 1;
							continue decode;
						case 1:
							target[index] = value;
							target = decoded;
							index = 3;
							encoded = "\u0001Ww\"\u000f1G%!\u00027Td0\u0007=L";
							state = 2;
							continue decode;
						case 2:
							target[index] = value;
							target = decoded;
							index = 4;
							encoded = "\u0017N`2\u000f&Kj*";
							state = 3;
							continue decode;
						case 3:
							target[index] = value;
							target = decoded;
							index = 5;
							encoded = "\u0000Gf!\u0007$Gw7";
							state = 4;
							continue decode;
						case 4:
							target[index] = value;
							target = decoded;
							index = 6;
							encoded = "\u0001Mp6\r7Q";
							state = 5;
							continue decode;
						case 5:
							target[index] = value;
							target = decoded;
							index = 7;
							encoded = "\n";
							state = 6;
							continue decode;
						case 6:
							target[index] = value;
							target = decoded;
							index = 8;
							encoded = "\u000b";
							state = 7;
							continue decode;
						case 7:
							target[index] = value;
							target = decoded;
							index = 9;
							encoded = "r\u000f%";
							state = 8;
							continue decode;
						case 8:
							target[index] = value;
							strings = decoded;
							break decode;
						default:
							target[index] = value;
							target = decoded;
							index = 1;
							encoded = "\u0001Mp6\r7Q";
							state = 0;
							continue decode;
					}
				}
				phase = 0;
			}
		}
	}

	public LayerSelectionPanel(boolean hasControlPanel, boolean editablePolygon) 
	{
				
		super(Orientation.Vertical, 0, null);
		
		BoxPanel selectorItems;
		BoxPanel items;
		
		try
		{

			// Layer selector

			try
			{
				selectorItems = addBox(0, null, 0);
				selectorItems.addItem(layerCombo, 0);
				layerCombo.addItemListener(this);
			}
			catch (Exception ex)
			{
				throw ex;
			}
		
			// Other controls

			try
			{
				items = addBox(0, null, 0);
				items.addItem(secondaryCheck, 0);
				secondaryCheck.setSelected(true);
				secondaryCheck.addActionListener(this);

				items.addItem(primaryCheck, 0);
				primaryCheck.setSelected(true);
				primaryCheck.addActionListener(this);

				// Create action button

				actionButton = items.addButton(strings[2], this, 0);
				items.addGap(10);

				ComponentFontScaler.adjustFont(selectorItems, -2, null, true);
				ComponentFontScaler.adjustFont(items, -2, null, true);
			}
			catch (Exception ex)
			{
				throw ex;
			}
			
			try
			{
				mapView = new MapView(true);
				mapView.setDisplayFlags(true, true);
				mapView.setInteractionFlags(true, true);
				addItem(mapView, 10);

				if (editablePolygon) 
				{
					polygonEditor = new ItemTree();
					polygonEditor.addListener(this);
					polygonEditor.enabled = true;
					mapView.getSession().addTool(polygonEditor);		
				}		
			}
			catch (Exception ex)
			{
				throw ex;
			}

			vertexTracker = new MouseMoveTool();
			vertexTracker.addListener(this);
			mapView.getSession().addTool(vertexTracker);
		}
		catch (Exception e)
		{
			ErrorLog.report(e);
		}
	}

	public void setFeatures(ArrayList<SectionSurface> aFeatures)
	{
		try
		{
			selectedFeatures = aFeatures;
			refreshMap();
		}
		catch (Exception e)
		{
			ErrorLog.report(e);
		}
	}

	public void setLayer(ChartModel model)
	{
		try
		{
			updating = true;
			
			layer = model;
			selectedFeatures = null;
	
			layerItems.clear();		
			layerCombo.removeAllItems();	
			layerCombo.addItem(strings[3]);

			// Iterate over all values

			EditableValue value = null;
			SeriesBinding bind = null;
			int count = layer.getItemCount();
			for (int i=0; i<count; i++)
			{
				value = layer.getValue(i);

				for (ChannelKind k : value.getChannels())
				{
					bind = value.getBinding(k);
					String text = value.getLabel() + strings[9] + k.toString();
					layerCombo.addItem(text);
					layerItems.add(bind);
				}
			}

			// Add extra rasters

			ArrayList<String> list = layer.getExtraRasters();
			count = list.size();
			for (int i=0; i<count; i++)
			{
				String path = list.get(i);
	
				layerCombo.addItem(path);
			}

			updating = false;

			layerCombo.setSelectedIndex(0);
			refreshMap();
		}
		catch (Exception e)
		{
			ErrorLog.report(e);
		}
	}
	
	public void refreshMap()
	{
		try
		{
			AnalysisSession session = mapView.getSession();	
			session.clearLayers();
					
			if (layer == null)
			{
				session.redraw();
				return;
			}

			Boolean extra = false;
			Boolean def = false;

			int index = layerCombo.getSelectedIndex();
			if (index < 0) return;
	
			String key = "";	
			if (layerCombo.getItemAt(index).toString().equals(strings[3]))
			{
				def = true;
				key = strings[4];
			}
	
			if (index >= layerItems.size() + 1) extra = true;
			if (extra) 
			{
				key = layerCombo.getItemAt(index).toString();
			}
			else if (!def)
			{
				int kind = index - 1;
				SeriesBinding bind = layerItems.get(kind);
				EditableValue value = bind.getValue();
				key = layer.getKey(value.getId(), bind.getChannelKey());
				
			}

			// Add layers to map. 
			// First the primary points and then the secondary

			if (primaryCheck.isSelected())
			{
				try
				{
					session.addLayer(layer.getLayer(strings[6], key), 0);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}

			if (secondaryCheck.isSelected())
			{
				try
				{
					session.addLayer(layer.getLayer(strings[5], key), 0);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}

			// Add selected features if any

			if (selectedFeatures != null)
			{
				int count = selectedFeatures.size();
				for (int i=0; i<count; i++)
				{
					session.addLayer(selectedFeatures.get(i), SectionSurface.drawOrder);
				}
			}

			session.addLayer(AppContext3.getInstance().getProjectPolygon(), -9999);
	
			session.getMapSettings().setBasemap(BasemapType.Basemap);
			session.redraw();
		}
		catch (Exception e)
		{
			ErrorLog.report(e);
		}
	}
	
	public void itemStateChanged(ItemEvent ev)
	{
		try
		{
			if (updating) return;
			
			if (ev.getSource() == layerCombo)
			{
				refreshMap();
			}
		}
		catch (Exception e)
		{
			ErrorLog.report(e);
		}
	}
	
	public void actionPerformed(ActionEvent ev)
	{
		try
		{
			refreshMap();
		}
		catch (Exception e)
		{
			ErrorLog.report(e);
		}
	}

	void selectNearestVertex()
	{
		try
		{
			double x0 = vertexTracker.worldX;
			double y0 = vertexTracker.worldY;
	
			double minDist = Double.MAX_VALUE;
			DataTable table;
	
			boolean primaryTableActive = true;
			int activeRow = -1;
	
			table = layer.getPrimaryTable();
			DataTable pri = table;
			DataTable sec = layer.getSecondaryTable();
			int primaryCount = pri.getRowCount();
			int secondaryCount = sec.getRowCount();
	
			int columnX = pri.getColumnIndex(strings[7]);
			int columnY = pri.getColumnIndex(strings[8]);
	
			// Check primary table
	
			if (primaryCheck.isSelected())		
			{
				for (int i=0; i<primaryCount; i++)
				{
					double x1 = pri.getDouble(i, columnX);
					double y1 = pri.getDouble(i, columnY);
					
					double dx = x1 - x0;
					double dy = y1 - y0;
					double dist = dx * dx + dy * dy;
					
					if (dist < minDist)	
					{
						minDist = dist;
						primaryTableActive = true;
						activeRow = i;
					}
				}
			}
	
			// Check secondary table
	
			columnX = sec.getColumnIndex(strings[7]);
			columnY = sec.getColumnIndex(strings[8]);
			
			if (secondaryCheck.isSelected())		
			{
				for (int i=0; i<secondaryCount; i++)
				{
					double x1 = sec.getDouble(i, columnX);
					double y1 = sec.getDouble(i, columnY);
					
					double dx = x1 - x0;
					double dy = y1 - y0;
					double dist = dx * dx + dy * dy;
					
					if (dist < minDist)	
					{
						minDist = dist;
						primaryTableActive = false;
						activeRow = i;
					}
				}
			}
	
			// Make the nearest point the active one
	
			try
			{
				if (activeRow >= 0)
				{
					layer.setActivePoint(activeRow, primaryTableActive);
				}
			}
			catch (Exception ex)
			{
				throw ex;
			}
		}
		catch (Exception e)
		{
			ErrorLog.report(e);
		}
	}

	@Override
	public void onSelectionChanged(Object sender, Object args)
	{
		try
		{
			if (sender == polygonEditor)
			{
				if (polygonEditor.editing) return;
				if (!polygonEditor.complete) return;
				
				int vertexCount = polygonEditor.getPointCount();
				
				if (polygonEditor.getPointCount() < 3) return;
				
				PolygonShape p = AppContext3.getInstance().getProjectPolygon();
				
				p.xCoords = new double[vertexCount];
				p.yCoords = new double[vertexCount];
				
				for (int i=0; i<vertexCount; i++)
				{
					p.xCoords[i] = polygonEditor.getX(i);
					p.yCoords[i] = polygonEditor.getY(i);		
				}

				AppContext3.getInstance().markPolygonModified();
				EventBus.post(EventType.ProjectPolygonModified, sender, null);
			}
	
			if (sender != vertexTracker) return;
			
			selectNearestVertex();
	
		}
		catch (Exception e)
		{
			ErrorLog.report(e);
		}
	}

}
