/** The owner of Profiles (the rows that a RecordTableModel lists): a type only. */
public class ProfileOwner
{
}
