/** The table that IndexGroups belong to. */
public class GroupTable {
}
