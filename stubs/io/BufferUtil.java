// Stand-in for TypefaceCompatUtil / emoji2 MetadataListReader: maps a font file; reading emoji metadata is not part of this stand-in.
package io;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class BufferUtil {
    public static MappedByteBuffer map(Context context, Uri uri) {
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (fd == null) {
                return null;
            }
            try (FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
                FileChannel channel = in.getChannel();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static Object readMetadata(ByteBuffer buffer) {
        // MetadataListReader.read parses the font's emoji metadata; this stub always throws.
        throw new UnsupportedOperationException("Emoji metadata is not read by this stand-in");
    }
}
