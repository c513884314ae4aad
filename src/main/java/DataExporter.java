import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;

import javax.swing.JComponent;

public class DataExporter
   extends Action
{
   protected DataSet2 track;
   protected String lastName;
   protected String filePath;
   protected PrintWriter writer;
   
   public static int singlePassMode;
   
   public DataExporter()
   {
      super();
      
      track = null;
      lastName = "";
      filePath = "";
      
      try
      {
         // Names.
         displayName = STRINGS[6];
         category = STRINGS[8];
         description = STRINGS[7];

         writesOutput = true;
         configurable = false;
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
      }
   }

   //***************************************************************************
   /**
    * The name of this signal.
    */
   @Override
   public String getLabel()
   {
      return STRINGS[0];
   }
   
   //***************************************************************************
   public void setColumn(String column)
   {
      try
      {
         Settings.put(STRINGS[3], column);
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
      }
   }

   //***************************************************************************
   /**
    * Nothing to save.
    */
   @Override
   public void saveSettings()
   {
   }
   
   //***************************************************************************
   /**
    * A new run writes each source's file afresh.
    */
   @Override
   public void reset()
   {
      if (writer != null)
         writer.close();
      lastName = "";
   }
   
   //***************************************************************************
   /**
    * Is this signal editable?
    */
   @Override
   public boolean hasPanel()
   {
      return false;
   }
   
   //***************************************************************************
   @Override
   public JComponent getPanel()
      throws Exception
   {
      return null;
   }
   
   //***************************************************************************
   /**
    * Writes the selected column of the given data set to a file.
    */
   protected void loadData(DataSet2 data)
      throws Exception
   {
      int mode = singlePassMode;
      try
      {
         track = data;
         
         // Get the configured column and check it against the data set.
         String column = Settings.get(STRINGS[3], "");
         if (track.getSchema().contains(
            STRINGS[2], column) == false)
            return;
         
         // The source name is needed.
         if (Registry.values.containsKey(STRINGS[1]) == false)
            return;
         
         // Get the root name from this signal.
         String srcFile = (String)Registry.values.get(STRINGS[1]);
         
         // Need to regenerate the file path.
         if (srcFile.equalsIgnoreCase(lastName) == false)
         {
            // Close any opened file.
            if (writer != null)
               writer.close();

            // Create a new filepath if needed.
            lastName = srcFile;
            filePath = srcFile + "." + column;
            
            // Remove any existing file.
            if (FileUtil.exists(filePath))
               FileUtil.delete(filePath);
            
            // Create data writer.
            FileWriter fileWriter = new FileWriter(filePath);
            writer = new PrintWriter(new BufferedWriter(fileWriter));
         }
         
         int index = track.getSchema().indexOf(STRINGS[2], column);
         ColumnType type = track.getSchema().typeOf(STRINGS[2], column);
         
         for (int i = 0; i < track.getRecordCount(); i++)
         {
            Record record = track.getRecord(i);
            if (type == ColumnType.Int || type == ColumnType.Short)
            {
               int val = record.getValues().getInt(index);
               writer.println(val);
               if (mode == 0)
                  continue;
               
               RuntimeStats.passCount++;
            }
            
            double val = record.getValues().getDouble(index);
            writer.println(val);
            
            // Stop after the first record when single pass is set.
            if (mode != 0)
               return;
         }
         writer.flush();
      }
      catch (Exception e)
      {
         ErrorLog.log(e);
         ok = false;
         errorMessage = e.getMessage();
      }
   }
   
   //***************************************************************************
   /**
    * The number of channels produced by this signal.
    */
   public int getChannelCount()
   {
      return 1;
   }
   
   //***************************************************************************
   /**
    * Is there a track for the given channel.
    */
   public boolean hasTrack(int channel)
      throws Exception
   {
      if (channel != 0)
         return false;
      
      return track != null;
   }
   
   //***************************************************************************
   /**
    * Returns the label for the given channel.
    */
   public String getLabel(int channel)
      throws Exception
   {
      if (channel == 0)
         return STRINGS[5];
      
      return STRINGS[4];
   }
   
   //***************************************************************************
   /**
    * Returns the track for the given channel.
    */
   @Override
   public DataSet2 getOutput(int channel)
      throws Exception
   {
    
      if (channel == 0)
         return track;
      
      return null;
   }

   private static final String[] STRINGS;

   static
   {
      String[] encoded = { "X\u0015\rsNiM\u001esPh\u0000\u0013", "N\u0002\u0008n_xM\u001buPx", "I\u001f\u001c\u007fY", "{\u0001\u0012k\u0012x\u0015\rsNiC\u001esPh\u0000\u0013", "S\u0002\u0013y", "X\u0015\rsNi\u0008\u0019<Ho\u000c\u001eyO", "X\u0015\rsNiM\u001esPh\u0000\u0013", "J\u001f\u0014hYnM\u001c<_r\u0001\u0008qR=\u0002\u001b<Hu\u0008]hN|\u000e\u0018o\u001b=\u0005\u0018}Xx\u001f\u000e<HrM\u001c<Hx\u0015\u0009<Zt\u0001\u0018<^x\u001e\u0014xY=\u0008\u001c\u007fT=\u001e\u0012iN~\u0008]zUq\u0008", "R\u0018\u0009lIi" };
      String[] decoded = new String[encoded.length];

      for (int index = 0; index < encoded.length; index++)
      {
         char[] chars = encoded[index].toCharArray();

         // XOR each character with a five-step mask.
         int pos = 0;
         do
         {
            int mask;
            switch (pos % 5)
            {
            case 0:
               mask = 29;
               break;
            case 1:
               mask = 109;
               break;
            case 2:
               mask = 125;
               break;
            case 3:
               mask = 28;
               break;
            default:
               mask = 60;
               break;
            }
            chars[pos] = (char)(chars[pos] ^ mask);
            pos++;
         }
         while (pos < chars.length);

         decoded[index] = new String(chars).intern();
      }

      STRINGS = decoded;
   }
}
