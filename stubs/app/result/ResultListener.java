// Stand-in for ActivityResultCallback: receives a launcher's result.
package app.result;

public interface ResultListener {
    void onResultReceived(Object result);
}
