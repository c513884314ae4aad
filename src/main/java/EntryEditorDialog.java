import javax.swing.JDialog;

/** The dialog that holds OptionRows of its entries; its contents lie outside the first commit. */
public class EntryEditorDialog extends JDialog
{
}
