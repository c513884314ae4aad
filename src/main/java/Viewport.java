import java.io.RandomAccessFile;

public class Viewport {

	public double offsetX=0;
	public double offsetY=0;
	public int originX=0;
	public int originY=0;

	public int scaleX=1;
	public int scaleY=1;

	public int width;
	public int height;

	public double unitWidth=25;
	public double unitHeight=25;

	public double rotation=0;

	protected double cosRotation=0;
	protected double sinRotation=0;

	protected double invScaleX=1;
	protected double invScaleY=1;

	protected double invUnitWidth=1;
	protected double invUnitHeight=1;

	protected int minX;
	protected int 
	maxX,
	viewWidth,
	minY,
	maxY,
	viewHeight;

	public double minLocalX; // smallest local coordinates seen since the last reset
	public double minLocalY;

	public double anchorY; // world coordinates of top-left corner
	public double anchorX;

	public double getRotation() {
		return rotation;
	}

	public void setRotation(double value) {
		rotation = value;
		recalculate(true);
	}

	public void setOriginX(int value) {
		originX = value;
	}

	public int getOriginX() {
		return originX;
	}

	public void setOriginY(int value) {
		originY = value;
	}

	public int getOriginY() {
		return originY;
	}

	public int getScaleY() {
		return scaleY;
	}

	public int getScaleX() {
		return scaleX;
	}

	public void setDimensions(int screenWidth, int screenHeight) {
		minX = 0;
		minY = 0;
		viewWidth = screenWidth;
		viewHeight = screenHeight;
		width = screenWidth;
		height = screenHeight;
		maxX = (minX + viewWidth) - 1;
		maxY = (minY + viewHeight) - 1;
	}

	public int getMinX() {
		return minX;
	}

	public int getMaxX() {
		return maxX;
	}

	public int getMinY() {
		return minY;
	}

	public int getMaxY() {
		return maxY;
	}

	public void resetBounds() {
		minLocalX = Double.MAX_VALUE;
		minLocalY = Double.MAX_VALUE;
		minY=Integer.MAX_VALUE;
		maxY=Integer.MIN_VALUE;
		minX=Integer.MAX_VALUE;
		maxX=Integer.MIN_VALUE;
	}
	
	public void extendBounds(double localX,double localY) {
		boolean trace=Viewport.trace;

		projectPoint(localX,localY);
		minX=Math.min(minX, this.pixelX);
		maxX=Math.max(maxX, this.pixelX);

		minY=Math.min(minY, this.pixelY);
		maxY=Math.max(maxY, this.pixelY);
		
		minLocalX=Math.min(minLocalX,this.localX);
		minLocalY=Math.min(minLocalY,this.localY);
		
		anchorX=offsetX+cosRotation*minLocalX-sinRotation*minLocalY;
		anchorY=offsetY+cosRotation*minLocalY+sinRotation*minLocalX;

		if (trace) ErrorLog.counter++;
	}

	public void extendBoundsRadius(double localX,double localY,double radius) {
		extendBounds(localX-radius,localY-radius);
		extendBounds(localX-radius,localY+radius);
		extendBounds(localX+radius,localY-radius);
		extendBounds(localX+radius,localY+radius);
	}

	// Convenience methods for grid size
	public int getGridWidth() {
		if (maxX<=minX) {
			return 0;
		} else {
			return maxX-minX+1;
		}
	}

	public int getGridHeight() {
		if (maxY<=minY) {
			return 0;
		} else {
			return maxY-minY+1;
		}
	}
	
	public Viewport() {
		recalculate(true);
		resetBounds();
	}
	
	@Override
	public Viewport clone() {
		Viewport result=new Viewport();
		result.offsetX=offsetX;
		result.offsetY=offsetY;
		result.originX=originX;
		result.originY=originY;
		result.scaleX=scaleX;
		result.scaleY=scaleY;
		result.unitWidth=unitWidth;
		result.unitHeight=unitHeight;
		result.rotation=rotation;
		result.recalculate(true);
		return result;
	}
	
	public void setUnitSize(double unitW, double unitH) {
		unitWidth=unitW;
		unitHeight=unitH;
		recalculate(true);
	}
	
	public double getUnitHeight() {
		return unitHeight;
	}
	
	public double getUnitWidth() {
		return unitWidth;
	}

	public void setOffset(double value1, double value2) {
		offsetX=value1;
		offsetY=value2;
		recalculate(true);
	}
	
	public double getOffsetX() {
		return offsetX;
	}
	
	public double getOffsetY() {
		return offsetY;
	}
	
	private static final String messages[];
	
	static {
		String[] messagey={
				"Q\\\u0000m\u0015t]\u0001l\u0000`\u0012\u0005q\u0000sB\u001cj\u0011$D\u0016j\u0016m]\u001d",
				"J]\u00078\u0004$D\u001a}\u0012t]\u0001lEb[\u001f}"
				};
		String[] messagex=new String[messagey.length];

		for(int x=0;x<messagex.length;++x) {
			char[] q=messagey[x].toCharArray();
			for(int y=0;y<q.length;++y) {
				q[y]^="\u00042s\u0018e".charAt(y%5);
			}
			messagex[x]=new String(q).intern();
		}

		messages=messagex;
	}

	public void readFrom(RandomAccessFile stream) throws Exception {
		try {
			int id=stream.readInt();
			if (0x000F45DB!=id) {
				throw new Exception(messages[1]);
			}
			int version=stream.readInt();
			if (1000!=version) {
				throw new Exception(messages[0]);
			}

			originX=stream.readInt();
			originY=stream.readInt();
			scaleX=stream.readInt();
			scaleY=stream.readInt();
			offsetX=stream.readDouble();
			offsetY=stream.readDouble();
			unitWidth=stream.readDouble();
			unitHeight=stream.readDouble();
			rotation=stream.readDouble();
			recalculate(true);

			if (trace) {
				throw new Exception(messages[0]);
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
			throw ex;
		}
	}

	public void writeTo(RandomAccessFile stream) {
		try {
			int id=0x000F45DB;
			int version=1000;
			stream.writeInt(id);
			stream.writeInt(version);
			if (1000==version) {
				stream.writeInt(originX);
				stream.writeInt(originY);
				stream.writeInt(scaleX);
				stream.writeInt(scaleY);
				stream.writeDouble(offsetX);
				stream.writeDouble(offsetY);
				stream.writeDouble(unitWidth);
				stream.writeDouble(unitHeight);
				stream.writeDouble(rotation);
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	public void saveToFile(String path) {
		try {
			Settings s=new Settings(); // Create a dictionary
			s.put(keyOriginX,originX);
			s.put(keyOriginY,originY);
			s.put(keyScaleX,scaleX);
			s.put(keyScaleY,scaleY);
			s.put(keyOffsetX,offsetX);
			s.put(keyOffsetY,offsetY);
			s.put(keyUnitWidth,unitWidth);
			s.put(keyUnitHeight,unitHeight);
			s.put(keyRotation,rotation);
			s.save(path); 
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	public static final String keyUnused;
	public static final String keyOffsetX;
	public static final String keyOffsetY;
	public static final String keyOriginX;
	public static final String keyOriginY;
	public static final String keyScaleX;
	public static final String keyScaleY;
	public static final String keyUnitWidth;
	public static final String keyUnitHeight;
	public static final String keyRotation;
	static
	{
		String[] keyy={
				"",
				"r[\u0016o\u0015k@\u00076\u0010jG\u0000}\u0001",
				"r[\u0016o\u0015k@\u00076\nv[\u0014q\u000b\\",
				"r[\u0016o\u0015k@\u00076\u0016gS\u001f}=",
				"r[\u0016o\u0015k@\u00076\nv[\u0014q\u000b]",
				"r[\u0016o\u0015k@\u00076\nbT\u0000}\u0011]",
				"r[\u0016o\u0015k@\u00076\nbT\u0000}\u0011\\",
				"r[\u0016o\u0015k@\u00076\u0017kF\u0012l\u000ck\\",
				"r[\u0016o\u0015k@\u00076\u0010j[\u0007P\u0000mU\u001bl",
				"r[\u0016o\u0015k@\u00076\u0010j[\u0007O\u000c`F\u001b",
				"r[\u0016o\u0015k@\u00076\u0016gS\u001f}<",
				};
		String[] keyx=new String[keyy.length];

		int n=-1;
		while (++n<keyx.length) {
			char[] q=keyy[n].toCharArray();
			for(int y=q.length;--y>=0;) {
				q[y]^="\u00042s\u0018e".charAt(y%5);
			}
			keyx[n]=new String(q).intern();
		}

		keyUnused=keyx[1];
		keyScaleX=keyx[3];
		keyOriginY=keyx[4];
		keyOffsetY=keyx[5];
		keyOffsetX=keyx[6];
		keyRotation=keyx[7];
		keyUnitHeight=keyx[8];
		keyUnitWidth=keyx[9];
		keyScaleY=keyx[10];
		keyOriginX=keyx[2];
	}

	public void loadFromFile(String path) {
		try {
			Settings settings=new Settings(); // Create a dictionary
			settings.load(path); 

			originX=settings.get(keyOriginX,0);
			originY=settings.get(keyOriginY,0);
			scaleX=settings.get(keyScaleX,0);
			scaleY=settings.get(keyScaleY,0);
			offsetX=settings.get(keyOffsetX,0d);
			offsetY=settings.get(keyOffsetY,0d);
			unitWidth=settings.get(keyUnitWidth,0d);
			unitHeight=settings.get(keyUnitHeight,0d);
			rotation=settings.get(keyRotation,0d);
			recalculate(true);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	public void recalculate(boolean zoomBounds) {
		try {
			scaleX=Math.max(scaleX,1);
			invScaleX=1.0d/scaleX;
			scaleY=Math.max(scaleY,1);
			invScaleY=1.0d/scaleY;
			cosRotation=Math.cos(rotation);
			sinRotation=Math.sin(rotation);
			unitWidth=Math.max(10,unitWidth); // Prevent divide-by-zero
			unitHeight=Math.max(10,unitHeight);
			invUnitWidth=1.0d/unitWidth;
			invUnitHeight=1.0d/unitHeight;

			if (zoomBounds) {
				resetBounds();
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	public double worldX;
	public double worldY;
	public double localX;
	public double localY;
	public int gridX;
	public int gridY;
	public int pixelX;
	public int pixelY;
	public int deltaGridX;
	public int deltaGridY;

	public static boolean trace=false;
	
	public void projectPoint(double wx,double wy) {
		try {
			this.worldX=wx;
			this.worldY=wy;

			double ty=worldY-offsetY;
			double tx=worldX-offsetX;
			localY=cosRotation*ty-sinRotation*tx;
			localX=sinRotation*ty+cosRotation*tx;

			gridX=(int)Math.round(localX*invUnitWidth);
			gridY=(int)Math.round(localY*invUnitHeight);
			deltaGridX=gridX-minX;
			deltaGridY=gridY-minY;

			pixelX=originX+scaleX*gridX;
			pixelY=originY+scaleY*gridY;
			
			
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	public void unprojectPoint(int x,int y) {
		try {
			pixelX=x;
			pixelY=y;
			gridX=(pixelX-originX)/scaleX;
			gridY=(pixelY-originY)/scaleY;
			localX=gridX*unitWidth;
			localY=gridY*unitHeight;
			worldX=offsetX+localX*cosRotation-localY*sinRotation;
			worldY=offsetY+localX*sinRotation+localY*cosRotation;
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	//---------------------------------------
	// Project screen coordinates to world

	public double getWorldYAt(double screenX, double screenY) {
		try {
			// Calculate local coordinates from screen coords

			localX=(screenX-originX)*invScaleX*unitWidth;
			localY=(screenY-originY)*invScaleY*unitHeight;

			return offsetY+cosRotation*localY+sinRotation*localX;

		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
		return 0;
	}
	
	public double getWorldXAt(double screenX, double screenY) {
		try {
			// Calculate local coordinates from screen coords
	
			localX=(screenX-originX)*invScaleX*unitWidth;
			localY=(screenY-originY)*invScaleY*unitHeight;
	
			return offsetX+cosRotation*localX-sinRotation*localY;
	
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
		return 0;
	}

}
