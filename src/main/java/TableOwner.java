/** The owner of a RecordTableModel: a type only. */
public class TableOwner
{
}
