// Stand-in for the Play services Api.Client marker.
package api;

public interface ApiClient {
}
