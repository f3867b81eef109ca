// Stand-in for the Play services Api.ApiOptions marker.
package api;

public interface ApiOptions {
}
