// Stand-in for datatransport's Priority.
package encoding;

public enum EventPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
