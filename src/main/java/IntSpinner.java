/*
 * Wraps JSpinner with a SpinnerNumberModel so callers can set and read plain ints, logging any
 * failure.
 */
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class IntSpinner extends JSpinner {

   public IntSpinner(int defValue, int min, int max, int step) {
      try {
         setModel(new SpinnerNumberModel(defValue, min, max, step));
      } catch (Exception ex) {
         ErrorLog.log(ex);
      }
   }
   
   public void setIntValue(int i) {
      try {
         SpinnerNumberModel snm = (SpinnerNumberModel) getModel();
         snm.setValue(i);
      } catch (Exception e) {
         ErrorLog.log(e);
      }
   }
   
   public int getIntValue() {
      try {
         SpinnerNumberModel snm = (SpinnerNumberModel) getModel();
         // Returns 0 if the model was replaced by one that is not a SpinnerNumberModel, because
         // the cast then fails.
         return snm.getNumber().intValue();
      } catch (Exception e) {
         ErrorLog.log(e);
         return 0;
      }
   }

}
