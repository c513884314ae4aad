import java.nio.ByteBuffer;

/** The sample formats of SEG-Y traces: the code the binary header states, the bytes of one sample and a name. */
public enum SampleFormat
{
	IbmFloat(1, 4, "IBM float"),
	Int32(2, 4, "32-bit integer"),
	Int16(3, 2, "16-bit integer"),
	IeeeFloat(5, 4, "IEEE float"),
	Int8(8, 1, "8-bit integer");

	public final int code;
	public final int bytes;
	public final String name;

	SampleFormat(int code, int bytes, String name)
	{
		this.code = code;
		this.bytes = bytes;
		this.name = name;
	}

	public String getName() { return name; }

	@Override
	public String toString() { return name; }

	/** the format of a binary-header code, or null */
	public static SampleFormat fromCode(int code)
	{
		for (SampleFormat format : values())
			if (format.code == code)
				return format;
		return null;
	}

	/** the format of a name, or null (a name no format has, e.g. "as the file states") */
	public static SampleFormat fromName(String name)
	{
		for (SampleFormat format : values())
			if (format.name.equalsIgnoreCase(name))
				return format;
		return null;
	}

	/** the sample at the byte position, in the buffer's byte order */
	public float read(ByteBuffer buffer, int position)
	{
		switch (this)
		{
			// IBM floats are converted from their bits; the other formats are read as native Java
			// types.
			case IbmFloat: return ibmToFloat(buffer.getInt(position));
			case Int32: return buffer.getInt(position);
			case Int16: return buffer.getShort(position);
			case Int8: return buffer.get(position);
			// Covers IeeeFloat, the only constant left.
			default: return buffer.getFloat(position);
		}
	}

	/** an IBM System/360 single-precision float: sign bit, 7-bit base-16 exponent biased by 64, 24-bit fraction */
	public static float ibmToFloat(int bits)
	{
		// A zero fraction means 0 whatever the sign and exponent.
		int fraction = bits & 0x00ffffff;
		if (fraction == 0)
			return 0.0f;
		int exponent = (bits >>> 24) & 0x7f;
		// E.g. 0x42640000: exponent 66, fraction 0x640000 / 2^24 = 0.390625, times 16^2 gives 100.
		double value = fraction / 16777216.0 * Math.pow(16.0, exponent - 64);
		// A negative int means the sign bit is set.
		return (float) (bits < 0 ? -value : value);
	}
}
