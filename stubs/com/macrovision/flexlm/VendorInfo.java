// Stand-in for the FLEXlm licence library (com.macrovision.flexlm), which no registry serves.
// It only lets FlexVendorInfo compile: nothing here checks out or grants a licence.
package com.macrovision.flexlm;

import java.security.PublicKey;

/** What a vendor hands the licence library: its name, keys, seeds and default strength. */
public abstract class VendorInfo
{
	public VendorInfo() throws FlexlmException
	{
	}

	public abstract String getVendorName();

	public abstract PublicKey getPublicKey(int keyType);

	public abstract int[] getEncryptionSeeds();

	public abstract int[] getVendorKeys();

	public abstract int[] getCroKeys();

	public abstract int getDefaultStrength();
}
