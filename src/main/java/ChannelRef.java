/** A reference to a channel, one of an EqTriple's three. */
public class ChannelRef {
}
