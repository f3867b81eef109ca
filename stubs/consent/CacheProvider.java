// Stand-in for the UMP cache provider.
package consent;

import com.google.android.gms.internal.ads.zd;

public interface CacheProvider extends Provider {
    @Override
    zd get();
}
