/** The store that CacheSlots belong to. */
public class Store {
}
