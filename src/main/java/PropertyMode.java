/** How a Property changes. */
public enum PropertyMode {
    /**
     * The only value of the enum.
     */
    SequenceModified
}
