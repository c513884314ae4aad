/** Which points a limit of a model column holds for: NotUsed, the deleted flag is not used, so every point. */
public enum LimitUse
{
	/**
	 * The only constant, so every LimitUse value is NotUsed.
	 */
	NotUsed
}
