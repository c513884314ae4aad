/** An IndexedList under the name RecordTable uses. */
public class CompositeIndex<T> extends IndexedList<T> {
}
