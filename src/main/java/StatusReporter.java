/**
 * Callbacks a task uses to report its progress fraction, messages, info, warnings, errors and its
 * finish.
 */
public interface StatusReporter 
{
    public void setProgress(double fractionDone);
    
    public void setMessage(String msg);
    
    public void showInfo(String msg);
    
    public void showWarning(String msg);
    
    public void showError(String msg);
    
    public void finish();
}
