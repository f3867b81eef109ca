// Stand-in for a library supplier (Kotlin Function0 / datatransport Provider).
package functions;

public interface Provider {
    Object get();
}
