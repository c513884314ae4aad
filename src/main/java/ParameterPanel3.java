import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Form for editing a step's items and channels
 */
@SuppressWarnings("serial")
public class ParameterPanel3 extends BoxPanel implements ProcessStep, Listener {

    protected Project context;                          // Project context
    protected String name;                                  // Step name
    protected RecordEditor outputRow = new RecordEditor(this);  // Output edit row
    protected RecordEditor inputRow = new RecordEditor(this);   // Input edit row
    protected RecordEditor timeRow = new RecordEditor(this);    // Time edit row
    protected ChannelEditor minChannel = new ChannelEditor(this, strings[5]);       // Channel entry
    protected ChannelEditor maxChannel = new ChannelEditor(this, strings[2]);       // Channel entry
    protected ChannelEditor levelChannel = new ChannelEditor(this, strings[9]);     // Channel entry
    protected ArrayList<ChannelEditor> channels = new ArrayList<ChannelEditor>();   // Editor list
    protected JLabel statusLabel = new JLabel(" ");                                 // Status label

    // -------------------------------------------------------------------

    /**
     * Create panel
     *
     * @param   name                Step name
     * @param   context             Project context
     */
    public ParameterPanel3(String name, Project context) {

        super(Orientation.Vertical, 3, null);

        try {

            // Create editor and component panels

            this.context = context;
            this.name = name;

            FieldSchema schema = this.context.fieldSchema;

            JLabel label = new JLabel(strings[4]);
            label.setBorder(BorderFactory.createRaisedBevelBorder());
            addComponent(label, 0);

            GridLayoutHelper timeGrid = addGrid(0, strings[12], 0);

            int row3 = 0;

            timeGrid.add(new JLabel(strings[13]), row3, 1, 1.0, 8.0);
            timeGrid.add(new JLabel(strings[6]),  row3, 2, 1.0, 8.0);
            timeGrid.add(new JLabel(strings[10]), row3, 3, 1.0, 8.0);
            timeGrid.add(new JLabel(strings[15]), row3, 4, 1.0, 8.0);

            row3++;

            timeGrid.add(new JLabel(strings[12]), row3, 0, 1.0, 1.0);

            timeGrid.add(timeRow.sequenceField, row3, 1, 1.0, 8.0);
            timeGrid.add(timeRow.typeBox, row3, 2, 1.0, 8.0);
            timeGrid.add(timeRow.qualityBox, row3, 3, 1.0, 8.0);
            timeGrid.add(timeRow.widthField, row3, 4, 1.0, 8.0);

            GridLayoutHelper itemGrid = addGrid(0, strings[11], 0);

            int row1 = 0;

            itemGrid.add(new JLabel(strings[13]), row1, 1, 1.0, 8.0);
            itemGrid.add(new JLabel(strings[6]),  row1, 2, 1.0, 8.0);
            itemGrid.add(new JLabel(strings[10]), row1, 3, 1.0, 8.0);
            itemGrid.add(new JLabel(strings[15]), row1, 4, 1.0, 8.0);

            row1++;

            itemGrid.add(new JLabel(strings[1]), row1, 0, 1.0, 1.0);

            itemGrid.add(outputRow.sequenceField, row1, 1, 1.0, 8.0);
            itemGrid.add(outputRow.typeBox, row1, 2, 1.0, 8.0);
            itemGrid.add(outputRow.qualityBox, row1, 3, 1.0, 8.0);
            itemGrid.add(outputRow.widthField, row1, 4, 1.0, 8.0);

            row1++;

            itemGrid.add(new JLabel(strings[0]), row1, 0, 1.0, 1.0);

            itemGrid.add(inputRow.sequenceField, row1, 1, 1.0, 8.0);
            itemGrid.add(inputRow.typeBox, row1, 2, 1.0, 8.0);
            itemGrid.add(inputRow.qualityBox, row1, 3, 1.0, 8.0);
            itemGrid.add(inputRow.widthField, row1, 4, 1.0, 8.0);

            channels.add(maxChannel);
            channels.add(minChannel);
            channels.add(levelChannel);

            addGap(30);

            label = new JLabel(strings[7]);
            label.setBorder(BorderFactory.createRaisedBevelBorder());
            addComponent(label, 0);

            GridLayoutHelper channelGrid = addGrid(0, strings[8], 0);

            int row2 = 0;

            channelGrid.add(new JLabel(strings[13]),     row2, 1, 1.0, 8.0);
            channelGrid.add(new JLabel(strings[6]),      row2, 2, 1.0, 8.0);
            channelGrid.add(new JLabel(strings[10]),     row2, 3, 1.0, 8.0);
            channelGrid.add(new JLabel(strings[15]),     row2, 4, 1.0, 8.0);
            channelGrid.add(new JLabel(strings[14]),     row2, 5, 1.0, 8.0);
            channelGrid.add(new JLabel(strings[3]),     row2, 6, 1.0, 8.0);

            row2++;

            for (ChannelEditor channel: channels) {

                channelGrid.add(new JLabel(channel.label), row2, 0, 1.0, 8.0);

                channelGrid.add(channel.typeBox, row2, 1, 1.0, 8.0);
                channelGrid.add(channel.qualityBox, row2, 2, 1.0, 8.0);
                channelGrid.add(channel.widthField, row2, 3, 1.0, 8.0);
                channelGrid.add(channel.minField, row2, 4, 1.0, 8.0);
                channelGrid.add(channel.maxField, row2, 5, 1.0, 8.0);
                channelGrid.add(channel.enableBox, row2, 6, 1.0, 8.0);

                row2++;
            }

            addComponent(statusLabel, 0);

            addSpace(10);

            ComponentFontScaler.scaleFontTree(this, -2, null, true);

        } catch (Exception exception) {
            ErrorLog.log(exception);
        }
    }

    // -------------------------------------------------------------------

    /**
     * Respond to change
     *
     * @param   caller          Changed component
     * @param   argument        Change argument
     */
    public void onSelectionChanged(Object caller, Object argument) {

        try {

            isReady();

        } catch (Exception exception) {
            ErrorLog.log(exception);
        }
    }

    // -------------------------------------------------------------------

    /**
     * Refresh form after outside change
     */
    @Override
    public void refresh() {

    }

    // -------------------------------------------------------------------

    /**
     * Get change notification source
     */
    @Override
    public ChangeNotifier getState() {

        return null;
    }

    // -------------------------------------------------------------------

    /**
     * Get form ready status
     *
     * @return      True if ready
     */
    @Override
    public boolean isReady() {
        return true;
    }

    // -------------------------------------------------------------------

    /**
     * Initialize form
     */
    @Override
    public void initialize() {

        try {

            timeRow.save();
            outputRow.save();
            inputRow.save();

            for (ChannelEditor channel: channels) {
                channel.save();
            }

        } catch (Exception exception) {
            ErrorLog.log(exception);
        }
    }

    // -------------------------------------------------------------------

    /**
     * Shutdown form
     */
    @Override
    public void shutdown() {

        try {

            isReady();

            // Set channels from step definition

            FieldSchema schema = context.fieldSchema;

            maxChannel.load(schema.getItem(name, strings[2]));
            minChannel.load(schema.getItem(name, strings[5]));

            if (schema.hasItem(name, strings[9])) {
                levelChannel.load(schema.findItem(name, strings[9]));

            // If no output level item defined, create one

            } else {

                FixedWidthRecord levelItem = schema.createItem(name, strings[9], ColumnType.Int, ColumnType.Int, 1, NullPolicy.None, 1);
                levelItem.enabled = false;
                levelItem.scale = 1.0;
                levelChannel.load(levelItem);
            }

            timeRow.load(schema.getItem(name, strings[12]));
            outputRow.load(schema.getItem(name, strings[1]));
            inputRow.load(schema.getItem(name, strings[0]));

        } catch (Exception exception) {
            ErrorLog.log(exception);
        }
    }

    // ===================================================================

    private static final String[] strings;
    static {
        String[] encoded = {
            "\u001ag'\u0007A", "\u001c|#\u0002@'", "\u001eh/", "\u001cg", "\u0015`2\u001eQ )8\u0014\u0015'a2RA!h4\u0017\u0015;l6\u0016P!)#\u001aT')#\u001aPsz#\u0017Es{2\u0013Q )6\u001cQs~%\u001bA6z", "\u001e`9", "\u0007p'\u0017", "\u0010a6\u001c[6e$",
            "\u0010a6\u001c[6ew\u0014\\6e3\u0001", "\u001fl!\u0017Y", "\u001d|;\u001e\u0015%h;\u0007P ", "\u001ag'\u0007Ash9\u0016\u0015<|#\u0002@'", "\u0007`:\u0017", "\u0011p#\u0017", "\u001e`9\u001bX&dw\u0013[7):\u0013M:d\"\u001f", "\u0004`3\u0006]"
        };
        String[] temp = new String[encoded.length];
        for (int count = 0; count < encoded.length; count++) {
            temp[count] = decode(encoded[count]);
        }
        strings = temp;
    }

    // Reverse the XOR masking of an embedded string
    private static String decode(String key) {
        char[] data = key.toCharArray();
        for (int index = 0; index < data.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 83;
                    break;
                case 1:
                    mask = 9;
                    break;
                case 2:
                    mask = 87;
                    break;
                case 3:
                    mask = 114;
                    break;
                default:
                    mask = 53;
                    break;
            }
            data[index] = (char) (data[index] ^ mask);
        }
        return new String(data).intern();
    }
}
