import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class ValueSelectorPanel extends BoxPanel
                                implements ItemListener, ActionListener
  {
  //////////////////
  // Fields
  //////////////////

  // Components
  protected JComboBox<String> fieldCombo = new JComboBox<String>();
  protected JTextField valueField = new JTextField();
  protected JButton applyButton;

  /**
   * Starts true, so item events are ignored until setItems or selectItem clears it.
   */
  protected boolean updating = true;
  protected ChangeNotifier eventSource = new ChangeNotifier();

  protected DataTable dataSource;

  /**
   * 0 is the default-field suffix, 1 the text shown for a value not found, 2 the apply button
   * caption.
   */
  private static final String[] strings;
  protected String defaultKey;
  protected boolean defaultFound = false, defaultSelected = false;

  /**
   * Also what getValue returns on error and what setDataSource sets when no value is remembered.
   */
  protected int value = 1000;

  // Sets of candidate and result values
  protected IdSet candidateSet = new IdSet();
  protected IdSet resultSet = new IdSet();

  /**
   * Start at opposite extremes so the first row sets both bounds; with no rows min stays above
   * max.
   */
  protected int maxRaw = Integer.MIN_VALUE, minRaw = Integer.MAX_VALUE;
  protected int maxValue = Integer.MIN_VALUE, minValue = Integer.MAX_VALUE;

  /**
   * Keyed by data source name, so each source keeps its own field choice and value.
   */
  protected HashMap<String, String> selectedItems = new HashMap();
  protected HashMap<String, Integer> lastValues = new HashMap();

  static
    {
    String[] encoded = new String[] {"g\\P5X", "\u001e", "r^A:D"};

    strings = new String[encoded.length];

    // Decode each entry
    for (int index=0; index<encoded.length; index++)
      {
      char[] chars = encoded[index].toCharArray();

      for (int pos=0; pos<chars.length; pos++)
        {
        int mask;

        switch (pos % 5)
          {
          case 0:
            mask = 51;
            break;
          case 1:
            mask = 46;
            break;
          case 2:
            mask = 49;
            break;
          case 3:
            mask = 86;
            break;
          default:
            mask = 61;
            break;
          }

        chars[pos] = (char)(chars[pos] ^ mask);
        }

      strings[index] = new String(chars).intern();
      }
    }


  //////////////////
  // Methods
  //////////////////

  /**
   * Get event source.
   *
   * @return  Event source.
   */

  public ChangeNotifier getEventSource()
    {
    return eventSource;
    }


  /**
   * Constructor.
   */

  public ValueSelectorPanel()
    {
    // Construct panel
    super(Orientation.Horizontal, 0, null);

    try
      {
      // Combo box
      fieldCombo.addItemListener(this);
      fieldCombo.setEditable(false);

      // Field
      valueField.addActionListener(this);

      // Add controls
      addControl(fieldCombo, 10);
      addControl(valueField, 10);
      applyButton = addButton(strings[2], this, 10);

      valueField.setPreferredSize(
        new Dimension(100, valueField.getSize().height));

      valueField.setMinimumSize(
        new Dimension(100, valueField.getSize().height));
      }


    catch (Exception e)
      {
      // Report error
      ErrorLog.report(e);
      }
    }

  public void setFieldBackground(Color color)
    {
    try
      {
      valueField.setBackground(color);
      }


    catch (Exception e)
      {
      // Report error
      ErrorLog.report(e);
      }
    }


  /**
   * Update value range for current selection.
   */

  protected void updateRange()
    {
    try
      {
      // candidateSet maps selected-field values to default-field values, and resultSet maps them
      // back. minRaw and maxRaw bound the selected field; minValue and maxValue bound the default
      // field.
      candidateSet = new IdSet();
      resultSet = new IdSet();
      maxRaw = Integer.MIN_VALUE;
      minRaw = Integer.MAX_VALUE;
      maxValue = Integer.MIN_VALUE;
      minValue = Integer.MAX_VALUE;

      String key = (String)fieldCombo.getSelectedItem();
      // Remembered before the scan, so a later setDataSource for this source reselects it.
      selectedItems.put(dataSource.getName(), key);

      //  Default selected?
      defaultSelected = key.equalsIgnoreCase(defaultKey);

      // Get fields
      int f1 = dataSource.getFieldIndex(defaultKey);
      int f2 = dataSource.getFieldIndex(key);

      // Map values between the default and selected fields
      for (int row=0; row<dataSource.getRowCount(); row++)
        {
        int v1 = dataSource.getInt(row, f1);
        int v2 = dataSource.getInt(row, f2);

        maxValue = Math.max(maxValue, v1);
        minValue = Math.min(minValue, v1);
        maxRaw = Math.max(maxRaw, v2);
        minRaw = Math.min(minRaw, v2);

        candidateSet.put(v2, v1);
        resultSet.put(v1, v2);
        };
      }


    catch (Exception e)
      {
      // Report error
      ErrorLog.report(e);
      }
    }


  /**
   * Apply value in text field, if it's valid.
   */

  protected void applyFieldValue()
    {
    // The typed number is in selected-field units. It is clipped to minRaw..maxRaw, then the
    // nearest existing entry is used. Example: entries 10 and 14 with 12 typed give 14, because
    // upper is tried first at each distance.
    try
      {
      // Not possible?
      if (resultSet.size() < 1)
        return;

      // Get index
      int candidate = FieldParser.getInt(
        valueField, 0, -2000000000,
        2000000000);

      // Clip
      candidate = Math.min(Math.max(
        candidate, minRaw), maxRaw);

      // If it already exists, we're done...
      if (candidateSet.contains(candidate))
        {
        }

      // Otherwise, find the closest index
      else
        {
        // Search limit
        int maxOffset = 100000000;

        // Finds a match only within 100,000,000 of the clipped entry.
        for (int offset=1; offset<maxOffset; offset++)
          {
          // Try upper
          if (candidateSet.contains(candidate + offset))
            {
            candidate = candidate + offset;
            // Setting offset to the limit ends the loop after this pass. The lower check then
            // tests the original entry, which is absent, so it cannot also match.
            offset = maxOffset;
            }

          // Try lower
          if (candidateSet.contains(candidate - offset))
            {
            candidate = candidate - offset;
            offset = maxOffset;
            }
          };
        }

      // Apply
      setValue(candidateSet.get(candidate));
      }


    catch (Exception e)
      {
      // Report error
      ErrorLog.report(e);
      }
    }


  /**
   * Get raw value of selected field.
   */

  public int getValue()
    {
    try
      {
      // Reapplies the typed text first, so an edit not confirmed with Enter or the button still
      // counts.
      applyFieldValue();

      return value;
      }


    catch (Exception e)
      {
      // Report error
      ErrorLog.report(e);
      }

    return 1000;
    }


  /**
   * Set raw value of selected field.
   */

  public void setValue(int value)
    {
    try
      {
      // value is in default-field terms, while the field shows the mapped selected-field value. An
      // unknown value keeps the previous one and shows strings[1].
      if (resultSet.contains(value))
        {
        // Save
        this.value = value;
        lastValues.put(dataSource.getName(), new Integer(value));

        // Show mapped value
        valueField.setText(Integer.toString(
          resultSet.get(value)));
        }

      else
        {
        // Invalid
        valueField.setText(strings[1]);
        }
      }


    catch (Exception e)
      {
      // Report error
      ErrorLog.report(e);
      }
    }


  /**
   * Set data source.
   *
   * @param  source  Data for selector.
   */

  public void setDataSource(DataTable source)
    {
    try
      {
      // Clears and disables everything first, so a null or field-less source leaves the panel
      // disabled.
      setItems(new ArrayList<String>());
      setEnabled(false);
      applyButton.setEnabled(false);
      fieldCombo.setEnabled(false);
      valueField.setEnabled(false);

      dataSource = source;

      // If no data...
      if (dataSource == null)
        {
        // Clear items
        updating = true;
        // Blocks item events while the combo empties.
        fieldCombo.removeAllItems();

        valueField.setText("");

        return;
        }

      // If no items...
      else if (dataSource.getFieldCount() < 1)
        {
        // Leave disabled
        return;
        }

      applyButton.setEnabled(true);
      fieldCombo.setEnabled(true);
      valueField.setEnabled(true);

      // Remember default value label
      defaultKey = dataSource.getName() + strings[0];
      defaultFound = false;

      // Get list of fields whose values are unique in every row
      ArrayList<String> items = new ArrayList();

      for (int field1=0; field1<dataSource.getFieldCount(); field1++)
        {
        // Look up field name
        String key = dataSource.getFieldName(field1);

        if (dataSource.getFieldIndex(key) != field1)
          {
          boolean duplicate = true;
          }

        // Check for unique column
        IdSet ids = new IdSet();
        boolean unique = true;

        // Stops at the first repeated value. Only fields unique in every row are listed, since
        // each value must map back to exactly one row.
        for (int row=0; unique && row<dataSource.getRowCount(); row++)
          {
          int value = dataSource.getInt(row, field1);

          // No key for value?
          if (!ids.contains(value))
            ids.put(value, value);

          // Key exists?
          else
            unique = false;
          };

        if (!unique)
          continue;

        // Add field
        items.add(key);

        // Check for default
        if (!defaultFound &&
            defaultKey.equalsIgnoreCase(key))
          defaultFound = true;
    	}

    	// Sort data column list
    	Collections.sort(items);

      // Fill combo
      setItems(items);

      // Apply last selection, if present
      if (selectedItems.containsKey(
          dataSource.getName()))
        selectItem(selectedItems.get(
          dataSource.getName()));

      // Apply default selection
      else
        selectItem(defaultKey);

      // Update range
      updateRange();

      // Apply last value, if present
      if (lastValues.containsKey(
          dataSource.getName()))
        setValue(lastValues.get(dataSource.getName()).intValue());

      // Apply default value
      else
        setValue(1000);
      }


    catch (Exception e)
      {
      // Report error
      ErrorLog.report(e);
      }
    }


  /**
   * Select a particular item by name.
   *
   * @param  value  Value of item.
   */

  protected void selectItem(String value)
    {
    // Matches case-insensitively and takes the first hit; with no match the selection stays as it
    // was.
    try
      {
      // Sanity check
      if (fieldCombo.getItemCount() < 1)
        return;

      // Block events
      updating = true;

      // Look for match
      for (int item=0;
           item<fieldCombo.getItemCount(); item++)
        {
        // Match?
        if ((fieldCombo.getItemAt(
                item)).equalsIgnoreCase(value))
          {
          // Apply
          fieldCombo.setSelectedIndex(item);

          // Unblock
          updating = false;

          // Return
          return;
          }
        }

      // Unblock
      updating = false;
      }


    catch (Exception e)
      {
      // Report error
      ErrorLog.report(e);
      }
    }


  /**
   * Set name combo options.
   *
   * @param  items  List of items.
   */

  protected void setItems(ArrayList<String> items)
    {
    try
      {
      // Block events
      updating = true;

      // Clear
      fieldCombo.removeAllItems();

      // If no list...
      if (items == null)
        {
        // Returns with updating still true, so item events stay ignored until a later non-empty
        // setItems or selectItem.
        return;
        }

      // If no items...
      else if (items.size() < 1)
        {
        return;
        }

      // Create items
      int selectedItem = -1;

      for (int item=0; item<items.size(); item++)
        {
        // Get key
        String key = items.get(item);

        // Add
        fieldCombo.addItem(key);
        }

      // Unblock
      updating = false;
      }


    catch (Exception e)
      {
      // Report error
      ErrorLog.report(e);
      }
    }


  /**
   * Respond to buttons.
   *
   * @param  event  Action event.
   */

  @Override
  public void actionPerformed(ActionEvent event)
    {
    try
      {
      // Runs for both Enter in the field and the apply button. Listeners are notified even when
      // the value did not change.
      applyFieldValue();

      // Update listeners
      eventSource.notifyListeners(this, null);
      }


    catch (Exception e)
      {
      // Report error
      ErrorLog.report(e);
      }
    }


  /**
   * Respond to item selection changes.
   *
   * @param  event  Item event.
   */

  @Override
  public void itemStateChanged(ItemEvent event)
    {
    // Acts only on SELECTED events outside updates. value survives a field change because it is
    // held in default-field terms.
    try
      {
      // Updating?
      if (updating)
        return;

      else if (event.getStateChange() != ItemEvent.SELECTED)
        return;

      // No items?
      if (fieldCombo.getItemCount() < 1)
        return;

      // Update
      updateRange();

      // Apply current value
      setValue(value);
      }


    catch (Exception e)
      {
      // Report error
      ErrorLog.report(e);
      }
    }
  }
