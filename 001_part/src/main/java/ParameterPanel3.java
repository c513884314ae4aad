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
    protected ItemEditor outputRow = new ItemEditor(this);  // Output edit row
    protected ItemEditor inputRow = new ItemEditor(this);   // Input edit row
    protected TimeEditor timeRow = new TimeEditor(this);    // Time edit row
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

            timeGrid.add(timeRow.indexField, row3, 1, 1.0, 8.0);
            timeGrid.add(timeRow.typeCombo, row3, 2, 1.0, 8.0);
            timeGrid.add(timeRow.modeCombo, row3, 3, 1.0, 8.0);
            timeGrid.add(timeRow.valueField, row3, 4, 1.0, 8.0);

            GridLayoutHelper itemGrid = addGrid(0, strings[11], 0);

            int row1 = 0;

            itemGrid.add(new JLabel(strings[13]), row1, 1, 1.0, 8.0);
            itemGrid.add(new JLabel(strings[6]),  row1, 2, 1.0, 8.0);
            itemGrid.add(new JLabel(strings[10]), row1, 3, 1.0, 8.0);
            itemGrid.add(new JLabel(strings[15]), row1, 4, 1.0, 8.0);

            row1++;

            itemGrid.add(new JLabel(strings[1]), row1, 0, 1.0, 1.0);

            itemGrid.add(outputRow.indexField, row1, 1, 1.0, 8.0);
            itemGrid.add(outputRow.typeCombo, row1, 2, 1.0, 8.0);
            itemGrid.add(outputRow.modeCombo, row1, 3, 1.0, 8.0);
            itemGrid.add(outputRow.valueField, row1, 4, 1.0, 8.0);

            row1++;

            itemGrid.add(new JLabel(strings[0]), row1, 0, 1.0, 1.0);

            itemGrid.add(inputRow.indexField, row1, 1, 1.0, 8.0);
            itemGrid.add(inputRow.typeCombo, row1, 2, 1.0, 8.0);
            itemGrid.add(inputRow.modeCombo, row1, 3, 1.0, 8.0);
            itemGrid.add(inputRow.valueField, row1, 4, 1.0, 8.0);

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

                channelGrid.add(channel.typeCombo, row2, 1, 1.0, 8.0);
                channelGrid.add(channel.modeCombo, row2, 2, 1.0, 8.0);
                channelGrid.add(channel.valueField, row2, 3, 1.0, 8.0);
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
    public void onChange(Object caller, Object argument) {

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

            timeRow.applyChanges();
            outputRow.applyChanges();
            inputRow.applyChanges();

            for (ChannelEditor channel: channels) {
                channel.applyChanges();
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

            maxChannel.setItem(schema.getItem(name, strings[2]));
            minChannel.setItem(schema.getItem(name, strings[5]));

            if (schema.hasItem(name, strings[9])) {
                levelChannel.setItem(schema.findItem(name, strings[9]));

            // If no output level item defined, create one

            } else {

                FixedWidthRecord levelItem = schema.createItem(name, strings[9], ColumnType.Int, ColumnType.Int, 1, NullPolicy.None, 1);
                levelItem.enabled = false;
                levelItem.scale = 1.0;
                levelChannel.setItem(levelItem);
            }

            timeRow.setItem(schema.getItem(name, strings[12]));
            outputRow.setItem(schema.getItem(name, strings[1]));
            inputRow.setItem(schema.getItem(name, strings[0]));

        } catch (Exception exception) {
            ErrorLog.log(exception);
        }
    }

    // ===================================================================

    private static final String[] strings;
    static {
        String[] encoded = {
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""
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
