/*
 * Supplies MP4 extractors to ExoPlayer: the no-argument form returns the array from
 * Mp4Extractor.b, and the URI and header form passes this factory on to ExtractorFactoryUtil.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;

import java.util.Map;

public final class Mp4ExtractorsFactory implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors() {
        return Mp4Extractor.b();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        return ExtractorFactoryUtil.createExtractors(this, uri, responseHeaders);
    }
}
