// Stand-in for the Play services remote service interface.
package app.service.client;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {
}
