/*
 * ExoPlayer ExtractorsFactory. Called with no arguments, it returns the extractors from
 * TsExtractor.a(). The variant taking a URI and response headers passes them, together with this
 * factory, to ExtractorFactoryUtil.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;

import java.util.List;
import java.util.Map;

public final class TsExtractorsFactory implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors() {
        return TsExtractor.a();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        return ExtractorFactoryUtil.createExtractors(TsExtractorsFactory.this, uri, responseHeaders);
    }
}
