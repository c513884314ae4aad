/*
 * Plain holder grouping a title, a list of Match entries and a numeric score.
 */
import java.util.ArrayList;

public class Section {
    public Section() {}
    public String title;
    public ArrayList<Match> entries = new ArrayList<>();
    public double score;
}
