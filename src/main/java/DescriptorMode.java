/** The mode of a ResultDescriptor. */
public enum DescriptorMode
{
	/**
	 * The sole constant, so every descriptor's mode is Nothing.
	 */
	Nothing
}
