// Stand-in for the FLEXlm licence library (com.macrovision.flexlm), which no registry serves.
package com.macrovision.flexlm;

/** The licence library's constants; FlexVendorInfo reads none of them. */
public interface FlexlmConstants
{
}
