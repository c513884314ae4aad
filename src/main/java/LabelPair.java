/*
 * Pairs two strings with a list of associated strings; the constructor replaces both empty
 * defaults.
 */
import java.util.ArrayList;

public class LabelPair {
    
    //Two label strings
    public String key = "";
    public String value = "";

    //Associated values
    public ArrayList<String> items = new ArrayList<>();
    
    public LabelPair(String k, String v) {
        key = k;
        value = v;
    }
    
}
