package registry;

import com.bumptech.glide.load.ImageHeaderParser;

import g.o0_2;

import java.util.ArrayList;
import java.util.List;

public final class ImageHeaderParserRegistry {


    public final List<ImageHeaderParser> parsers = new ArrayList<>();

    public synchronized void addParser(@o0_2 ImageHeaderParser parser) {
        parsers.add(parser);
    }

    @o0_2
    public synchronized List<ImageHeaderParser> getParsers() {

        // Returns the live list itself, so iterating it or changing it happens outside this lock.
        return parsers;
    }
}
