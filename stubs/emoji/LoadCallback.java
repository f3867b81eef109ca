// Stand-in for emoji2's MetadataRepoLoaderCallback.
package emoji;

import androidx.emoji2.text.MetadataRepo;

public interface LoadCallback {
    void onLoaded(MetadataRepo repo);

    void onFailed(Throwable error);
}
