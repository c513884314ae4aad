public class CellLabeler
{
  public CellLabeler(SeriesBinding data, ChartModel context)
  {
    this.context=context;
    this.data=data;
    label=data.getSource();
  }

  public SeriesBinding getData() {return this.data;}

  @Override
  public String toString()
  {
    try
    {
      Option option=context.getOption();
      if(option.checked)
      {
        int nItems=context.getValueCount();
        try
        {
          if(option.index>=0&&option.index<nItems)
          {
            double value=data.getValue(option.index);
            int dataIndex=data.mapRow(option.index);

            return label.toString()
                +strings[4]+String.format(strings[2], value)
                +strings[3]
                +Integer.toString(dataIndex);
          }
        }
        catch(Exception x) {throw x;}
        if(ChartModel.mode==0) return label.toString();
      }

      int nseries=context.getSeriesCount();
      try
      {
        if(option.index>=0&&option.index<nseries)
        {
          double value=data.getBaseValue(option.index);
          int dataIndex=data.mapColumn(option.index);

          return label.toString()
              +strings[4]+String.format(strings[2], value)
              +strings[1]
              +Integer.toString(dataIndex);
        }
      }
      catch(Exception x) {throw x;}

      return label.toString();
    }
    catch(Exception x) {ErrorLog.log(x);}
    return strings[0];
  }

  ChartModel context;
  SeriesBinding data;
  ChannelKind label;

  private static final String[] strings={decode("b"), decode("}\u0012\u0016SI8\u0010\r\u001d^<\u0001\u001bSI)\u0012\u0016\u001aU3S"), decode("x]S\u0015"), decode("}\u0012\u0016SJ/\u001a\u000f\u0012H$S\u0011\u0007[)\u001a\r\u001d\u001a"), decode("gS")};

  // strings are kept XOR-scrambled with a rotating five-value key
  private static String decode(String text)
  {
    char[] chars=text.toCharArray();
    for(int pos=0;pos<chars.length;pos++)
    {
      chars[pos]^=keyAt(pos);
    }
    return new String(chars).intern();
  }

  private static int keyAt(int pos)
  {
    switch(pos % 5)
    {
      case 0:
        return 93;
      case 1:
        return 115;
      case 2:
        return 98;
      case 3:
        return 115;
    }
    return 58;
  }
}
