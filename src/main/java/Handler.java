/** What a PersistentItem hands its work to; set by the item's owner. */
public interface Handler {
}
