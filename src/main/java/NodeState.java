/** A record's values by column (Record's header values), as the model's and the tables' code reads and writes them. */
public interface NodeState
{
	double getDouble(int column);

	void setDouble(int column, double value);

	/**
	 * The cast truncates toward zero, so -2.7 reads as -2; values beyond int range clamp.
	 */
	default int getInt(int column) { return (int) getDouble(column); }

	default void setInt(int column, int value) { setDouble(column, value); }

	default float getFloat(int column) { return (float) getDouble(column); }

	default void setFloat(int column, float value) { setDouble(column, value); }

	default void set(int column, double value) { setDouble(column, value); }
}
