// Stand-in for TypefaceCompat: builds the typeface from the first fetched font file.
package typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import fonts.FetchedFont;

public class TypefaceSupport {
    public static final TypefaceSupport impl = new TypefaceSupport();

    public Typeface createFromFonts(Context context, FetchedFont[] fonts, int style) {
        if (fonts.length == 0) {
            return null;
        }
        // Only fonts[0] is read, while TypefaceCompat builds a family from every fetched font.
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(fonts[0].uri, "r")) {
            return fd == null ? null : Typeface.create(new Typeface.Builder(fd.getFileDescriptor()).build(), style);
        } catch (Exception e) {
            return null;
        }
    }
}
