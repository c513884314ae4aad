/*
 * Records a group's id, first and last index, and the member indices added so far; the constructor
 * seeds the list with one index, so it never starts empty.
 */
import java.util.ArrayList;

public class IndexGroup {
  public int firstIndex;
  public int lastIndex;
  public int groupId;
  public ArrayList<Integer> members;
  final GroupTable owner;

  public IndexGroup(GroupTable owner0, int firstIndex0, int lastIndex0, int groupId0, int memberIndex) {
    owner = owner0;
    members = new ArrayList<Integer>();
    firstIndex = firstIndex0;
    lastIndex = lastIndex0;
    groupId = groupId0;
    members.add(memberIndex);
  }

  public void addMember(int memberIndex) {
    members.add(memberIndex);
  }

}
