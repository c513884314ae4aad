// Stand-in for the FLEXlm licence library (com.macrovision.flexlm), which no registry serves.
package com.macrovision.flexlm.misc;

import java.nio.charset.StandardCharsets;
import java.security.PublicKey;

/** A vendor's public key as the licence library takes it: the vendor's name and the key's text. */
public class FlexlmPublicKey implements PublicKey
{
	protected final String vendorName;
	protected final String key;

	public FlexlmPublicKey(String vendorName, String key)
	{
		this.vendorName = vendorName;
		this.key = key;
	}

	@Override
	public String getAlgorithm() { return "FLEXlm"; }

	@Override
	public String getFormat() { return "RAW"; }

	@Override
	public byte[] getEncoded() { return key.getBytes(StandardCharsets.ISO_8859_1); }
}
