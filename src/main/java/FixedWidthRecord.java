/** Describes one column entry, which can be written into a
	fixed-width, space-padded record. */
public class FixedWidthRecord {
	/** The sequence value indicates the numeric position of the
		item in a series. It is written one-based. */
	public int sequence = 0;
	/** valueType is the data type used for the attribute values;
		it is written as a type code. */
	public ColumnType valueType = ColumnType.Int;
	/** qualityCode shows the treatment for values which are flagged
		as null values or error codes. */
	public NullPolicy qualityCode = NullPolicy.None;
	/** width of the column */
	public int width = 0;
	/** name of the attribute */
	public String name = FixedWidthRecord.lookupStrings[13];
	/** unit of the attribute values */
	public String unit = FixedWidthRecord.lookupStrings[13];
	/** The displayType value indicates the data type to use for
	variable editing and display. */
	public ColumnType displayType = ColumnType.Int;
	/** number of decimal places */
	public int decimals = 0;
	/** The storage type indicates the precision used to represent values
		on disk. */
	public ColumnType storageType = ColumnType.Int;
	/** scale factor for the values */
	public double scale;
	/** Hidden values indicate that the attribute is not intended to be
		shown in listboxes or edited. */
	public boolean hidden = false;
	/** enabled indicates that this column should be
	included by default in output and operations. */
	public boolean enabled = true;
	/** Label value is a short-text description
	of the object's contents. */
	protected String label = "";
	/** description is a long narrative of the variable content. */
	protected String description = "";

	private static final String[] lookupStrings = decode(
			"@()\u0003kz#tvpxqs#y:s{fz",
			"0*5&\u0015^f/dgo",
			"4\u000002Vw",
			"\u00040&7\u000305aq3~rdwn",
			"mK\u000207\u0016\r8B\"lD",
			"%{\r+{\u0016@!a~\u000f",
			"3p\u0002-dD\u001c",
			"\u001e:D\"r|B3\u0013\u0010\u0002qw6",
			"PVW\u001d\" #6\tRV<!.\u0004",
			"\u0014,%\"|lQ\u0011ra7",
			"\u0000\"4#}k7lb3r",
			"\u001e:D\"r|B3\u0013\u0010\u0000pvw#m!O/\u0000N\u000114d|o9aa|\u007f",
			"qI\u00051vB]txwvK# \u0001!,zcyL(\u0019",
			"CK\u00034>B]'");

	/** decode() restores the lookup strings, which are stored XOR-masked */
	private static String[] decode(String... masked){
		String[] plain = new String[masked.length];
		for(int n=0; n<masked.length; n+=1){
			char[] chars = masked[n].toCharArray();
			for(int i=0; i<chars.length; i+=1){
				int mask;
				switch(i%5){
					case 0: mask = 15; break;
					case 1: mask = 84; break;
					case 2: mask = 123; break;
					case 3: mask = 119; break;
					default: mask = 33; break;
				}
				chars[i] = (char)(chars[i]^mask);
			}
			plain[n] = new String(chars).intern();
		}
		return plain;
	} /// decode

	/** writeTo() fills a 40-byte, space-padded entry at the given offset
	with the name, the unit, the one-based sequence and the value type code */
	public void writeTo(byte[] buffer, int offset){
		try{
			for(int i=0; i<40; i+=1){
				buffer[offset+i] = 32;
			}
			String shownName = this.name;
			if(this.name.equalsIgnoreCase(lookupStrings[8])){
				shownName = lookupStrings[0];
			}
			if(this.name.equalsIgnoreCase(lookupStrings[7])){
				shownName = lookupStrings[2];
			}
			if(this.name.equalsIgnoreCase(lookupStrings[6])){
				shownName = lookupStrings[11];
			}
			if(this.name.equalsIgnoreCase(lookupStrings[4])){
				shownName = lookupStrings[3];
			}
			byte[] nameBytes = shownName.getBytes();
			for(int i=0; i<nameBytes.length && i<3; i+=1){
				buffer[offset+i] = nameBytes[i];
			}
			int pos = offset+4;
			buffer[pos-1] = 32;
			byte[] unitBytes = unit.getBytes();
			for(int i=0; i<unitBytes.length && i<21; i+=1){
				buffer[pos+i] = unitBytes[i];
			}
			pos += 22;
			buffer[pos-1] = 32;
			String text = Integer.toString(sequence+1);
			byte[] sequenceBytes = text.getBytes();
			for(int i=0; i<sequenceBytes.length && i<5; i+=1){
				buffer[pos+i] = sequenceBytes[i];
			}
			pos += 5;
			text = "";
			if(valueType==ColumnType.Int){
				text = lookupStrings[5];
			}
			if(valueType==ColumnType.Float){
				text = lookupStrings[1];
			}
			if(valueType==ColumnType.Short){
				text = lookupStrings[9];
			}
			if(valueType==ColumnType.FloatIBM){
				text = lookupStrings[10];
			}
			byte[] typeBytes = text.getBytes();
			for(int i=0; i<typeBytes.length && i<9; i+=1){
				buffer[pos+i] = typeBytes[i];
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	} /// writeTo

	@Override
	public String toString(){
		try{
			return String.format(lookupStrings[12],this.name,unit);
		} catch(Exception e){
			return lookupStrings[13];
		}
	} /// toString
} /// class FixedWidthRecord
