/*
 * Collects ImageHeaderParser instances in the order they are added.
 */
package registry;

import com.bumptech.glide.load.ImageHeaderParser;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class ImageHeaderParserRegistry {


    public final List<ImageHeaderParser> parsers = new ArrayList<>();

    public synchronized void addParser(@NonNull ImageHeaderParser parser) {
        parsers.add(parser);
    }

    @NonNull
    public synchronized List<ImageHeaderParser> getParsers() {

        // Returns the backing list itself, so later addParser calls show through, and callers read
        // it outside this lock.
        return parsers;
    }
}
