// Stand-in for FontsContractCompat's fetch result: status code and font file URI.
package fonts;

import android.net.Uri;

public class FetchedFont {
    public int resultCode;
    public Uri uri;
}
