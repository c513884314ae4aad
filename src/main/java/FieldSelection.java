/** A region selection's cache of fields (RegionSelection makes one; nothing reads it yet). */
public class FieldSelection
{
}
