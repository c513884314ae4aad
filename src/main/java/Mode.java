/** Which velocity of the first layer a computation takes: its own, or the fast or slow one of an anisotropic layer. */
public enum Mode
{
	Normal, AnisotropicFast, AnisotropicSlow
}
