// Stand-in for the Play services Api.ApiOptions.NoOptions marker.
package api;

public interface BasicOptions {
}
