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
                String current = "";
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
                                        current = "";
                                        state = 1;
                                        break;
                                case 1:
                                        array[index] = current;
                                        array = table;
                                        index = 3;
                                        current = "";
                                        state = 2;
                                        break;
                                case 2:
                                        array[index] = current;
                                        array = table;
                                        index = 4;
                                        current = "";
                                        state = 3;
                                        break;
                                case 3:
                                        array[index] = current;
                                        array = table;
                                        index = 5;
                                        current = "";
                                        state = 4;
                                        break;
                                case 4:
                                        array[index] = current;
                                        array = table;
                                        index = 6;
                                        current = "";
                                        state = 5;
                                        break;
                                case 5:
                                        array[index] = current;
                                        array = table;
                                        index = 7;
                                        current = "";
                                        state = 6;
                                        break;
                                case 6:
                                        array[index] = current;
                                        array = table;
                                        index = 8;
                                        current = "";
                                        state = 7;
                                        break;
                                case 7:
                                        array[index] = current;
                                        array = table;
                                        index = 9;
                                        current = "";
                                        state = 8;
                                        break;
                                case 8:
                                        array[index] = current;
                                        array = table;
                                        index = 10;
                                        current = "";
                                        state = 9;
                                        break;
                                case 9:
                                        array[index] = current;
                                        array = table;
                                        index = 11;
                                        current = "";
                                        state = 10;
                                        break;
                                case 10:
                                        array[index] = current;
                                        array = table;
                                        index = 12;
                                        current = "";
                                        state = 11;
                                        break;
                                case 11:
                                        array[index] = current;
                                        array = table;
                                        index = 13;
                                        current = "";
                                        state = 12;
                                        break;
                                case 12:
                                        array[index] = current;
                                        array = table;
                                        index = 14;
                                        current = "";
                                        state = 13;
                                        break;
                                case 13:
                                        array[index] = current;
                                        array = table;
                                        index = 15;
                                        current = "";
                                        state = 14;
                                        break;
                                case 14:
                                        array[index] = current;
                                        array = table;
                                        index = 16;
                                        current = "";
                                        state = 15;
                                        break;
                                case 15:
                                        array[index] = current;
                                        array = table;
                                        index = 17;
                                        current = "";
                                        state = 16;
                                        break;
                                case 16:
                                        array[index] = current;
                                        break decoding;
                                default:
                                        array[index] = current;
                                        array = table;
                                        index = 1;
                                        current = "";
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
}
