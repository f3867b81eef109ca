// Stand-in for datatransport's SQLiteEventStore.Function: one step run on the open database or a cursor.
package eventstore;

public interface DbFunction {
    Object apply(Object input);
}
