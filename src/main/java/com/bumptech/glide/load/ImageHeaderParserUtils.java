/*
 * Detects an image's orientation or type by asking each ImageHeaderParser in list order and
 * stopping at the first that gives a known answer. The entry points getOrientation, b, d, e and f
 * wrap their source (a rewindable file descriptor, an InputStream or a ByteBuffer) in an f_2 or
 * g_2 callback, and the loops c and g run that callback over the parsers. Each parser must see the
 * data from the same starting point. The stream paths therefore mark once and reset after every
 * parser, while the descriptor paths rewind and open a fresh buffered stream for each parser. A
 * result of -1 or ImageType.UNKNOWN means no parser knew the answer.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class ImageHeaderParserUtils {
    /**
     * Read limit passed to InputStream.mark in b and e. Under the mark contract, reading more than
     * this many bytes may invalidate the mark, and the reset that follows may then throw an
     * IOException that ends the parser loop.
     */
    public static final int MARK_READ_LIMIT = 5242880;

    @RequiresApi(21)
    public static int getOrientation(
            @NonNull List<ImageHeaderParser> parsers,
            @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
            @NonNull final ArrayPool byteArrayPool)
            throws IOException {
        // Each parser gets its own stream, opened on the descriptor after rewindAndGet, so bytes
        // read by one parser don't move the starting offset seen by the next.
        return c(
                parsers,
                new f_2() {
                    @Override
                    public int a(ImageHeaderParser parser) throws IOException {
                        InputStream is = null;
                        try {
                            is = new RecyclableBufferedInputStream(
                                    new FileInputStream(
                                            parcelFileDescriptorRewinder
                                                    .rewindAndGet().getFileDescriptor()),
                                    byteArrayPool);
                            return parser.getOrientation(is, byteArrayPool);
                        } finally {
                            // A failure while closing is swallowed so it cannot replace the
                            // parser's result or the exception the parser threw.
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException ignored) {
                                    // Do nothing.
                                }
                            }
                            // Rewinds again after the parser finishes, even when getOrientation
                            // throws, so the descriptor is back at its start for the next parser
                            // or for the caller.
                            parcelFileDescriptorRewinder.rewindAndGet();
                        }
                    }
                });
    }

    /**
     * Returns -1 for a null stream without asking any parser. Streams that can't mark are wrapped
     * in a RecyclableBufferedInputStream backed by the pool, so the single mark below can be reset
     * after each parser.
     */
    public static int b(
            @NonNull List<ImageHeaderParser> parsers,
            @Nullable InputStream is,
            @NonNull final ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return -1;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // The stream is marked once before the loop, and every callback resets to this point, so
        // all parsers start reading at the same position.
        is.mark(MARK_READ_LIMIT);
        // A final copy is needed because the anonymous callback captures it, and is may have been
        // reassigned above.
        final InputStream finalIs = is;

        return c(
                parsers,
                new f_2() {
                    @Override
                    public int a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getOrientation(finalIs, byteArrayPool);
                        } finally {
                            // The reset sits in finally so the position is restored even when a
                            // parser throws, though that exception still stops the loop.
                            finalIs.reset();
                        }
                    }
                });
    }

    // Returns the first result other than -1 (unknown orientation), or -1 if no parser knows it.
    public static int c(
            @NonNull List<ImageHeaderParser> parsers, f_2 callback) throws IOException {
        // Example: for parsers that return -1, 6 and 3, the loop returns 6 and never calls the
        // third parser.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            int result = callback.a(parser);
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    /**
     * Uses the same rewind-and-reopen scheme as getOrientation but asks getType. The ArrayPool
     * here serves only the buffered stream, since getType doesn't receive it.
     */
    @RequiresApi(21)
    @NonNull
    public static ImageHeaderParser.ImageType d(
            @NonNull List<ImageHeaderParser> parsers,
            @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
            @NonNull final ArrayPool byteArrayPool)
            throws IOException {
        return g(
                parsers,
                new g_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                        InputStream is = null;
                        try {
                            is = new RecyclableBufferedInputStream(
                                    new FileInputStream(
                                            parcelFileDescriptorRewinder
                                                    .rewindAndGet().getFileDescriptor()),
                                    byteArrayPool);
                            return parser.getType(is);
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException ignored) {
                                    // Do nothing.
                                }
                            }
                            parcelFileDescriptorRewinder.rewindAndGet();
                        }
                    }
                });
    }

    @NonNull
    public static ImageHeaderParser.ImageType e(
            @NonNull List<ImageHeaderParser> parsers,
            @Nullable InputStream is,
            @NonNull final ArrayPool byteArrayPool)
            throws IOException {
        // A null stream yields UNKNOWN, the same value g returns when no parser knows the type.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        is.mark(MARK_READ_LIMIT);
        final InputStream finalIs = is;

        return g(
                parsers,
                new g_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getType(finalIs);
                        } finally {
                            finalIs.reset();
                        }
                    }
                });
    }

    @NonNull
    public static ImageHeaderParser.ImageType f(
            @NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer buffer)
            throws IOException {
        // No mark or reset is done on this path. Each parser receives the same buffer object.
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        return g(
                parsers,
                new g_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                        return parser.getType(buffer);
                    }
                });
    }

    @NonNull
    public static ImageHeaderParser.ImageType g(
            @NonNull List<ImageHeaderParser> parsers, g_2 callback) throws IOException {
        // Works like c, with UNKNOWN as the no-answer value. An IOException from any callback ends
        // the loop and propagates to the caller.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType result = callback.a(parser);
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                return result;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Applies one orientation query to one parser. c calls it once per parser until it gets a
     * value other than -1.
     */
    public interface f_2 {
        int a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Applies one type query to one parser. g calls it once per parser until it gets a value other
     * than UNKNOWN.
     */
    public interface g_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }
}
