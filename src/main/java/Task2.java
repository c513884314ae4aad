/**
 * Base for named tasks that execute against a RecordWriter and can be reset; each starts disabled
 * with a new ConfigSource, and both the enabled flag and options can be replaced.
 */
public abstract class Task2
{
   protected boolean enabled;
   protected ConfigSource options;

   public Task2()
   {
      enabled = false;
      options = new ConfigSource();
   }

   public abstract String getName();

   public abstract void execute(RecordWriter writer) throws Exception;

   public abstract void reset();

   public boolean isEnabled()
   {
      return (enabled);
   }

   public void setEnabled(boolean enabled)
   {
      this.enabled = enabled;
   }

   public ConfigSource getOptions()
   {
      return (options);
   }

   public void setOptions(ConfigSource options)
   {
      this.options = options;
   }
}
