/*
 * Keeps only the frame rate and frame count of a movie, so its images, sprites and audio are
 * dropped, unlike the library's parser, which decodes them so the movie can be drawn and heard.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for SVGAPlayer's SVGAParser (the library is not served by any registry): downloads an
 * SVGA file off the main thread and reads the movie's frame rate and frame count, from the zlib
 * compressed protobuf of SVGA 2 (MovieEntity.params: fps = field 3, frames = field 4) or the
 * movie.spec JSON of a zipped SVGA 1 file. The ParseCompletion hears the result on the main thread:
 * onComplete with the movie, or onError when the file can't be had or read.
 */
public class SVGAParser {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is ignored in this stub, while the library's parser keeps it to reach the app's
     * files and assets.
     */
    public SVGAParser(Context context) {
    }

    /**
     * playCallback is never called in this stub, while the library hands it the audio files it
     * extracts from the movie.
     */
    public void decodeFromURL(final URL url, final ParseCompletion callback, final PlayCallback playCallback) {
        EXECUTOR.execute(() -> {
            SVGAVideoEntity entity;
            try (InputStream in = url.openStream()) {
                entity = parse(readAll(in));
            } catch (IOException | RuntimeException e) {
                entity = null;
            }
            final SVGAVideoEntity result = entity;
            mainHandler.post(() -> {
                if (callback == null) {
                    return;
                }
                if (result != null) {
                    callback.onComplete(result);
                } else {
                    callback.onError();
                }
            });
        });
    }

    static SVGAVideoEntity parse(byte[] data) throws IOException {
        if (data.length > 1 && data[0] == 'P' && data[1] == 'K') {
            return parseZip(data);
        }
        return parseMovie(inflate(data));
    }

    private static SVGAVideoEntity parseZip(byte[] data) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if ("movie.binary".equals(entry.getName())) {
                    return parseMovie(readAll(zip));
                }
                if ("movie.spec".equals(entry.getName())) {
                    try {
                        JSONObject movie = new JSONObject(new String(readAll(zip), StandardCharsets.UTF_8))
                                .getJSONObject("movie");
                        return entity(movie.getInt("fps"), movie.getInt("frames"));
                    } catch (org.json.JSONException e) {
                        throw new IOException(e);
                    }
                }
            }
        }
        throw new IOException("no movie in the SVGA archive");
    }

    /** Reads MovieEntity.params (field 2) and in it fps (field 3) and frames (field 4). */
    private static SVGAVideoEntity parseMovie(byte[] movie) throws IOException {
        ProtoReader reader = new ProtoReader(movie, 0, movie.length);
        while (reader.hasMore()) {
            int tag = (int) reader.varint();
            if (tag >>> 3 == 2 && (tag & 7) == 2) {
                int length = (int) reader.varint();
                ProtoReader params = new ProtoReader(movie, reader.position, reader.position + length);
                int fps = 0;
                int frames = 0;
                while (params.hasMore()) {
                    int paramTag = (int) params.varint();
                    if (paramTag >>> 3 == 3 && (paramTag & 7) == 0) {
                        fps = (int) params.varint();
                    } else if (paramTag >>> 3 == 4 && (paramTag & 7) == 0) {
                        frames = (int) params.varint();
                    } else {
                        params.skip(paramTag & 7);
                    }
                }
                return entity(fps, frames);
            }
            reader.skip(tag & 7);
        }
        throw new IOException("SVGA movie has no params");
    }

    private static SVGAVideoEntity entity(int fps, int frames) throws IOException {
        if (fps <= 0 || frames <= 0) {
            throw new IOException("SVGA movie has no frames");
        }
        return new SVGAVideoEntity(fps, frames);
    }

    private static byte[] inflate(byte[] data) throws IOException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IOException("truncated SVGA data");
                }
                out.write(buffer, 0, count);
            }
        } catch (java.util.zip.DataFormatException e) {
            throw new IOException(e);
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    /** Walks protobuf fields of a byte range. */
    private static final class ProtoReader {
        final byte[] data;
        int position;
        final int end;

        ProtoReader(byte[] data, int start, int end) throws IOException {
            if (end > data.length) {
                throw new IOException("truncated SVGA movie");
            }
            this.data = data;
            this.position = start;
            this.end = end;
        }

        boolean hasMore() {
            return position < end;
        }

        long varint() throws IOException {
            long value = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (position >= end) {
                    throw new IOException("truncated SVGA movie");
                }
                byte b = data[position++];
                value |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    return value;
                }
            }
            throw new IOException("bad varint in SVGA movie");
        }

        void skip(int wireType) throws IOException {
            switch (wireType) {
                case 0:
                    varint();
                    break;
                case 1:
                    position += 8;
                    break;
                case 2:
                    position += (int) varint();
                    break;
                case 5:
                    position += 4;
                    break;
                default:
                    throw new IOException("bad field in SVGA movie");
            }
            if (position > end) {
                throw new IOException("truncated SVGA movie");
            }
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<File> file);
    }
}
