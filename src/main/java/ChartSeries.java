/*
 * Keeps one Profile2 per cross-section point and loads their samples from a binary file at the
 * given path, creating the file when it is absent. configure() must run before interpolate(),
 * because it sizes the shared buffer and records the first and last non-empty indexes.
 * interpolate() returns an entry's own values, or a blend written into that shared buffer. draw()
 * plots every entry's samples as small squares in a column placed by the entry's index.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;

public class ChartSeries implements RenderableLayer {

	protected ArrayList<Profile2> series;
	protected String path;
	/**
	 * Reused by every blended interpolate() call, so a caller must copy the result before calling
	 * again.
	 */
	protected float [] buffer;
	
	protected boolean enabled;
	protected int sampleCount;
	protected float spacing;
	protected float offset;
	
	/**
	 * Set by configure(); if no entry has samples they stay 1000000 and 0, and interpolate() then
	 * fails on the lookup.
	 */
	protected int firstIndex;
	protected int lastIndex;
	
	private static final String ACCESS_MODE = decode("\"Z");
	
	public int size() {
		return(series.size());
	}

	/**
	 * The sampleCount argument is the number of points taken from seriesData; the field of the
	 * same name is set separately to 10.
	 */
	public ChartSeries(String relativePath, int sampleCount, CrossSection seriesData) {
		
		series = new ArrayList<Profile2>();
		buffer = new float[10];
		
		enabled = true;
		this.sampleCount = 10;
		this.spacing = 4;
		this.offset = 0;

		try {
			
			path = relativePath;
			for( int i = 0; i < sampleCount; ++i ) {
				Profile2 entry = new Profile2();
				entry.x = seriesData.getPointX(i);
				entry.y = seriesData.getPointY(i);
				series.add(entry);
				}

			if( !FileUtil.exists(path) ) {
				save();
				return;
				}

			RandomAccessFile file = new RandomAccessFile(path, ACCESS_MODE);
			int count = file.readInt();
			
			// When the stored count differs, entries keep their coordinates but get no samples,
			// and the file is left as is.
			if( count != sampleCount ) {
				file.close();
				return;
				}
				
			for( int i = 0; i < count; ++i )
				series.get(i).read(file);
			file.close();

			} 
		catch(Exception ex) {
			ErrorLog.log(ex);
			}
		
		}
	
	public Profile2 getEntry(int index) {
		try {
			return(series.get(index));
			}
		catch(Exception ex) {
			ErrorLog.log(ex);
			return(null);
			}
		}
	
	public int countNonEmpty() {
		try {
			int count = 0;
			for( Profile2 series : series )
				count += series.count() > 0 ? 1 : 0;
			return(count);
			}
		catch(Exception ex) {
			ErrorLog.log(ex);
			return(0);
			}
		}

	// applies offset, spacing and sample count to every entry and records the first and last non-empty index
	public void configure(float offset, float spacing, int count) {
		try {
			// Sample count has a floor of 10 and spacing a floor of 2, so count 4 becomes 10 and
			// spacing 1 becomes 2.
			sampleCount = Math.max(count, 10);
			buffer = new float[sampleCount];
			this.spacing = Math.max(spacing, 2);
			this.offset = offset;
			firstIndex = 1000000;
			lastIndex = 0;
			for( int i = 0; i < series.size(); ++i ) {
				Profile2 entry = series.get(i);
				entry.configure(this.offset, this.spacing, sampleCount);
				if( entry.count() > 0 ) {
					firstIndex = Math.min(firstIndex, i);
					lastIndex = Math.max(lastIndex, i);
					}
				}
			} 
		catch(Exception ex) {
			ErrorLog.log(ex);
			}
		}

	// returns the samples at index, interpolating linearly between the nearest non-empty neighbours when the entry is empty
	public float[] interpolate(int index) throws Exception {
		
		try {
			
			if( index <= firstIndex )
				return(series.get(firstIndex).getValues());
			
			if( index >= lastIndex )
				return(series.get(lastIndex).getValues());
	
			Profile2 entry = series.get(index);
			if( entry.count() > 0 )
				return(entry.getValues());
			
			// Both scans stop: the earlier checks ensure firstIndex < index < lastIndex, so a
			// non-empty entry exists on each side.
			int bottom = index - 1;
			Profile2 before = series.get(bottom);
			while( before.count() < 1 ) {
				--bottom;
				before = series.get(bottom);
				}
			
			int top = index + 1;
			Profile2 after = series.get(top);
			while( after.count() < 1 ) {
				++top;
				after = series.get(top);
				}
			
			// Example: bottom 2, index 3, top 6 gives divisor 4, topWeight 0.25 and bottomWeight
			// 0.75, so the nearer neighbour weighs more.
			float divisor = top - bottom;
			float topWeight = (index - bottom) / divisor;
			float bottomWeight = (top - index) / divisor;
			float [] beforeSamples = before.getValues();
			float [] afterSamples = after.getValues();
			
			// Both neighbours' arrays must hold at least sampleCount values.
			for( int i = 0; i < sampleCount; ++i )
				buffer[i] = bottomWeight * beforeSamples[i] + topWeight * afterSamples[i];
			
			return(buffer);
			} 
		
		catch(Exception ex) {
			ErrorLog.log(ex);
			throw(ex);
			}
		}
	
	public void save() {
		try {
			RandomAccessFile file = new RandomAccessFile(path, ACCESS_MODE);
			// The file layout is the entry count as an int, then each entry in list order, which
			// the constructor reads back.
			file.writeInt(series.size());
			for( int i = 0; i < series.size(); ++i )
				series.get(i).write(file);
			file.close();
			} 
		catch(Exception ex) {
			ErrorLog.log(ex);
			}
		}
	
	@Override
	public boolean isDirty(int scope) {
		return(false);
		}

	@Override
	public int getPriority(int scope) {
		return(0);
		}
	
	@Override
	public void expandBounds(Axis axisX, Axis axisY, int scope) {
		}
	
	@Override
	public void expandRange(Axis axis, int scope) {
		}

	@Override
	public void draw(LinePainter drawCanvas, int flags) {
		
		try {
			
			ColorScale data = drawCanvas.model;
			ViewTransform2 viewport = drawCanvas.viewport;
			Graphics2D gc = drawCanvas.graphics;
			
			gc.setColor(Color.black);
			
			double stretchX = viewport.getScaleX();
			double offsetX = viewport.getOffsetX();
			double stretchY = viewport.getScaleY();
			double offsetY = viewport.getOffsetY();
			
			for( int i = 0; i < series.size(); ++i ) {
				
				Profile2 series = this.series.get(i);
				series.screenX = -999999;
				// Each entry's column sits at offsetX + stretchX * index, and each sample is a 5×5
				// square centred within two pixels.
				series.screenX = (int) (offsetX + stretchX * i);
				
				for( int j = 0; j < series.count(); ++j ) {
					
					int drawY = (int) (offsetY + stretchY * series.getSample(j).value);
					gc.fillRect(series.screenX - 2, drawY - 2, 5, 5);
					
					}
				}
			} 
		
		catch(Exception ex) {
			ErrorLog.log(ex);
			}
		}

	/**
	 * XORs each character with one of five keys, chosen by its position modulo 5, and interns the
	 * result.
	 */
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for( int i = 0; i < chars.length; ++i ) {
			switch(i % 5) {
				case 0: chars[i] ^= 80; break;
				case 1: chars[i] ^= 45; break;
				case 2: chars[i] ^= 42; break;
				case 3: chars[i] ^= 66; break;
				default: chars[i] ^= 115; break;
				}
			}
		return new String(chars).intern();
		}
	}
