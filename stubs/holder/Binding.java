// Stand-in for a library binding (DoneTask case 9): a target and its argument.
package holder;

public class Binding {
    public Object target;
    public Object argument;
}
