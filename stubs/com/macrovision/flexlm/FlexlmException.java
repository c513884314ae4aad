// Stand-in for the FLEXlm licence library (com.macrovision.flexlm), which no registry serves.
package com.macrovision.flexlm;

/** A licence library error, which VendorInfo's constructor may raise. */
public class FlexlmException extends Exception
{
}
