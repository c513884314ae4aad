public class ResultDescriptor
{
	// Constructor

	public ResultDescriptor()
	{
		try
		{
			loadSettings();
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}

	// ID of data set to use

	public int sourceId = 1;

	// Display settings to use

	public PolygonShape settings;

        private static final String[] stringTable;

        static
        {
                String[] table = new String[18];
                String[] array = table;
                int index = 0;
                String current = "8x\u0018A\u000c\u0004";
                int state = -1;
                decoding:
                while (true)
                {
                        // Each entry is XOR-decoded with a repeating five-value key
                        char[] actualVal = current.toCharArray();
                        for (int i = 0; i < actualVal.length; ++i)
                        {
                                int mask;
                                switch (i % 5)
                                {
                                        case 0:
                                                mask = 106;
                                                break;
                                        case 1:
                                                mask = 29;
                                                break;
                                        case 2:
                                                mask = 127;
                                                break;
                                        case 3:
                                                mask = 40;
                                                break;
                                        default:
                                                mask = 99;
                                                break;
                                }
                                actualVal[i] = (char) (actualVal[i] ^ mask);
                        }
                        current = new String(actualVal).intern();
                        switch (state)
                        {
                                case 0:
                                        array[index] = current;
                                        array = table;
                                        index = 2;
                                        current = "/e\u000fZ\u0006\u0019n\u0016G\r";
                                        state = 1;
                                        break;
                                case 1:
                                        array[index] = current;
                                        array = table;
                                        index = 3;
                                        current = "$r\u0011M";
                                        state = 2;
                                        break;
                                case 2:
                                        array[index] = current;
                                        array = table;
                                        index = 4;
                                        current = "%{\u0019[\u0006\u001e";
                                        state = 3;
                                        break;
                                case 3:
                                        array[index] = current;
                                        array = table;
                                        index = 5;
                                        current = "(t\u0011";
                                        state = 4;
                                        break;
                                case 4:
                                        array[index] = current;
                                        array = table;
                                        index = 6;
                                        current = ".x\u000f\\\u000b";
                                        state = 5;
                                        break;
                                case 5:
                                        array[index] = current;
                                        array = table;
                                        index = 7;
                                        current = "J{\rG\u000eJ";
                                        state = 6;
                                        break;
                                case 6:
                                        array[index] = current;
                                        array = table;
                                        index = 8;
                                        current = "Jn\u0016R\u0006J";
                                        state = 7;
                                        break;
                                case 7:
                                        array[index] = current;
                                        array = table;
                                        index = 9;
                                        current = "Jx\u0011I\u0001\u0006x\u001b";
                                        state = 8;
                                        break;
                                case 8:
                                        array[index] = current;
                                        array = table;
                                        index = 10;
                                        current = "/e\u000fZ\u0006\u0019n\u0016G\rP=Z[";
                                        state = 9;
                                        break;
                                case 9:
                                        array[index] = current;
                                        array = table;
                                        index = 11;
                                        current = "F=\u0016F\u0010\u0003y\u001a";
                                        state = 10;
                                        break;
                                case 10:
                                        array[index] = current;
                                        array = table;
                                        index = 12;
                                        current = "Jy\u0016[\u0002\u0008q\u001aL";
                                        state = 11;
                                        break;
                                case 11:
                                        array[index] = current;
                                        array = table;
                                        index = 13;
                                        current = "J|\u000b\u0008";
                                        state = 12;
                                        break;
                                case 12:
                                        array[index] = current;
                                        array = table;
                                        index = 14;
                                        current = "Ji\u0010\u0008";
                                        state = 13;
                                        break;
                                case 13:
                                        array[index] = current;
                                        array = table;
                                        index = 15;
                                        current = "?s\u0014F\u000c\u001ds_N\n\u0006i\u001aZ";
                                        state = 14;
                                        break;
                                case 14:
                                        array[index] = current;
                                        array = table;
                                        index = 16;
                                        current = "F=\u0010]\u0017\u0019t\u001bM";
                                        state = 15;
                                        break;
                                case 15:
                                        array[index] = current;
                                        array = table;
                                        index = 17;
                                        current = "Ji\rI\u0000\u000fn";
                                        state = 16;
                                        break;
                                case 16:
                                        array[index] = current;
                                        break decoding;
                                default:
                                        array[index] = current;
                                        array = table;
                                        index = 1;
                                        current = "+q\u0013";
                                        state = 0;
                                        break;
                        }
                }
                stringTable = table;
        }

	public DescriptorMode mode = DescriptorMode.Nothing;

	public String text = "";

	public int count = 0;

	public boolean checked = false;

	public boolean locked = false;

	public boolean flagged = false;

	public String name = "";

	// Caption that describes the descriptor type

	public String caption = "";

	// Filter keys

        public String keyTypeA = stringTable[3];

        public String keyTypeC = stringTable[6];

        public String keyTypeB = stringTable[5];

        public String keyTypeD = stringTable[4];

        public String keyTypeE = stringTable[0];

        public String keyTypeF = stringTable[2];

        public String keyTypeG = stringTable[1];

	// Text that describes the filter

	public String detail = "";

	// Set the enabled flag

	public boolean enabled = true;

	public double threshold = 0;

	public double tolerance = 0;

	public double valueX = 0;

	public double valueY = 0;

	public RangeMode stateX = RangeMode.NotUsed;

	public double valueZ = 0;

	public RangeMode stateZ = RangeMode.NotUsed;

	public double valueB = 0;

	public RangeMode stateB = RangeMode.NotUsed;

	public boolean useFlag = false;

	public String title;

	// Load settings from the current session

	public void loadSettings()
	{
		try
		{
			AppContext3 ct = AppContext3.getInstance();

			sourceId = AppContext3.getSession().getCurrentDataSet().getId();

			settings = ct.getDisplaySettings();
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);

		}
	}

	// Build current description based on filter type

	public String describe()
	{
		try
		{
			String r = caption;

			if (caption.equalsIgnoreCase(keyTypeF))
			{
				r = String.format(stringTable[10], detail);

			}

			if (caption.equalsIgnoreCase(keyTypeG))
			{
				r = r + stringTable[17];

			}

			if (caption.equalsIgnoreCase(keyTypeE))
			{
				if (enabled)
				{
					r = r + stringTable[9];

				}
				else
				{
					r = r + stringTable[12];

				}
			}

			if (caption.equalsIgnoreCase(keyTypeD))
			{
				r = r + stringTable[7] + Double.toString(valueX) + stringTable[14] + Double.toString(valueY);

				if (stateX == RangeMode.Inside)
				{
					r = r + stringTable[11];

				}

				if (stateX == RangeMode.Outside)
				{
					r = r + stringTable[16];

				}
			}

			if (caption.equalsIgnoreCase(keyTypeB))
			{
				r = r + stringTable[8] + Double.toString(valueB);

				if (stateB == RangeMode.Inside)
				{
					r = r + stringTable[11];

				}

				if (stateB == RangeMode.Outside)
				{
					r = r + stringTable[16];

				}
			}

			if (caption.equalsIgnoreCase(keyTypeC))
			{
				r = r + stringTable[13] + Double.toString(valueZ);

				if (stateZ == RangeMode.Inside)
				{
					r = r + stringTable[11];

				}

				if (stateZ == RangeMode.Outside)
				{
					r = r + stringTable[16];

				}
			}

			return r;
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);

			return stringTable[15];
		}
	}

	// The region (RegionSelection) and the item chosen in the filter step (SelectionPanel)

	/** the caption whose descriptor applies its value to layer 0, inside or outside the region */
	public String keyType = keyTypeE;

	public RangeMode regionMode = RangeMode.NotUsed;

	public double value = 0;

	/** the chosen item's text, its number (from 1; 0 for none) and which of its layers is used */
	public String label = "";

	public int number = 0;

	public boolean primary = false;

	public boolean secondary = false;

	public boolean tertiary = false;
}
