// Stand-in for emoji2's MetadataRepoLoaderCallback.
package emoji;

import com.google.android.gms.internal.ads.zd;

public interface LoadCallback {
    void onLoaded(zd repo);

    void onFailed(Throwable error);
}
