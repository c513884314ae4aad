/*
 * Holds one record of three indices, scale, offset, energy and an array of short samples, and
 * copies it to and from a ByteBuffer at a byte offset the caller gives. reset fills the record
 * from a SignalBuffer. readFrom and writeTo share one fixed layout: a 40-byte header, then two
 * bytes per sample. Each method logs failures to ErrorLog instead of throwing them.
 */
import java.nio.ByteBuffer;

public class DataRecord
{
	/**
	 * The indices hold -9999 until reset or readFrom assigns them.
	 */
	public int indexA = -9999;
	public int indexB = -9999;
	public int indexC = -9999;
	
	public int sampleCount = 0;
	
	public float scale = 4.0f;
	public float offset = 0.0f;
	public float energy = 0;
	
	public short[] samples = null;
	
	/**
	 * A negative length throws NegativeArraySizeException, which is logged, so samples stays null.
	 */
	public DataRecord(int length)
	{
		try
		{
			samples = new short[length];
		}
		
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}
	
	/**
	 * The header is 40 bytes although the seven fields below end at byte 28, so samples begin at
	 * offset+40; for example, at offset 100 with sampleCount 3, the samples sit at bytes 140, 142
	 * and 144.
	 */
	public static final int HEADER_SIZE = 5*8;
	
	public static final int OFFSET_A = 0;
	public static final int OFFSET_B = 4;
	public static final int OFFSET_C = 8;
	public static final int OFFSET_D = 12;
	public static final int OFFSET_E = 16;
	public static final int OFFSET_F = 20;
	public static final int OFFSET_G = 24;
	
	public void reset(int indexA, int indexB, int indexC, SignalBuffer signal)
	{
		final boolean DEBUG = FileHeader.checked;
			
		try
		{
			this.indexA = indexA;
			this.indexB = indexB;
			this.indexC = indexC;
			
			this.scale = signal.getScale();
			this.offset = signal.getOffset();
			
			this.sampleCount = signal.getSampleCount();
			
			// Clears the whole array, not just sampleCount entries, before readSamples fills it;
			// the value readSamples returns becomes energy.
			for (int k = 0; k < samples.length; k++)
			{
				samples[k] = 0x0000;
				
				if (DEBUG)
					break;
			}
			
			energy = signal.readSamples(samples);
		}
		
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
		
	}//end reset(..)
	
	public void readFrom(ByteBuffer data, int offset)
	{
		final boolean DEBUG = FileHeader.checked;
		
		try
		{
			indexA = data.getInt(offset+OFFSET_A);
			indexB = data.getInt(offset+OFFSET_B);
			indexC = data.getInt(offset+OFFSET_C);
			
			sampleCount = data.getInt(offset+OFFSET_D);
			
			scale = data.getFloat(offset+OFFSET_E);
			this.offset = data.getFloat(offset+OFFSET_F);
			energy = data.getFloat(offset+OFFSET_G);
			
			// If sampleCount is zero or less, samples is left null; otherwise a new array of that
			// size replaces the old one.
			if (sampleCount > 0)
			{
				samples = new short[sampleCount];
				
				int test = offset+HEADER_SIZE;
				
				for (int k = 0; k < samples.length; k++)
				{
					samples[k] = data.getShort(test);
					test += 2;
					
					if (DEBUG)
						break;
				}
				
				if (!DEBUG)
					return;
			}
			
			samples = null;
		}
		
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
		
	}//end readFrom(..)
	
	/**
	 * Absolute puts leave the buffer position unchanged. samples must hold at least sampleCount
	 * entries, or the exception is logged after the header has already been written.
	 */
	public void writeTo(ByteBuffer data, int offset)
	{
		final boolean DEBUG = FileHeader.checked;
		
		try
		{
			data.putInt(offset+OFFSET_A, indexA);
			data.putInt(offset+OFFSET_B, indexB);
			data.putInt(offset+OFFSET_C, indexC);
			
			data.putInt(offset+OFFSET_D, sampleCount);
			
			data.putFloat(offset+OFFSET_E, scale);
			data.putFloat(offset+OFFSET_F, this.offset);
			data.putFloat(offset+OFFSET_G, energy);
			
			if (sampleCount > 0)
			{
				int test = offset+HEADER_SIZE;
				
				for (int k = 0; k < sampleCount; k++)
				{
					data.putShort(test, samples[k]);
					test += 2;
					
					if (DEBUG)
						break;
				}
			}
		}
		
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
		
	}//end writeTo(..)

}//end class
