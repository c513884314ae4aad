/** Value type of a table column. */
public enum ValueType {
    Int("Int"),
    Short("Short"),
    Float("Float"),
    Double("Double"),
    Bool("Bool"),
    Text("Text");

    public final String Description;

    ValueType(String description) {
        Description = description;
    }

    /**
     * Matches ignoring case, so "int" and "INT" both give Int; an unknown description, or null,
     * gives null.
     */
    public static ValueType typeFromDescription(String description) {
        for (ValueType type : values()) {
            if (type.Description.equalsIgnoreCase(description)) return type;
        }
        return null;
    }
}
