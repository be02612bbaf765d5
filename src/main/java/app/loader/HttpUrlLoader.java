package app.loader;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/**
 * Loader Glide untuk GlideUrl: data di-load sebagai InputStream lewat HttpUrlFetcher,
 * dengan timeout dari options dan cache model.
 */
public class HttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    /**
     * The maximum time to wait for a response about a given URL before timing out.
     */
    public static final Option<Integer> TIMEOUT = Option.memory(
            "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500
    );

    //cache sementara
    @Nullable
    private final ModelCache<GlideUrl, GlideUrl> modelCache;

    /**
     * A null cache is allowed; buildLoadData then skips the cache and always fetches the model
     * exactly as passed.
     */
    public HttpUrlLoader(@Nullable ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height,
                                               @NonNull Options options) {
        // pakai url dari cache kalau sudah ada, kalau belum simpan model ke cache
        GlideUrl url = model;
        // With no cache, url stays equal to model.
        if (modelCache != null) {
            // Width and height are fixed at 0, so the cache is keyed on the URL alone. Equal
            // GlideUrls resolve to the first instance stored, whatever the requested size.
            GlideUrl cached = modelCache.get(model, 0, 0);
            if (cached == null) {
                modelCache.put(model, 0, 0, model);
            } else {
                url = cached;
            }
        }

        // With the zdoa.server setting, the image comes from that host, with the URL's own path
        // and query.
        String server = System.getProperty("zdoa.server");
        if (server != null) {
            url = new GlideUrl(url.toStringUrl().replaceFirst("^(?i)https?://[^/]*", server));
        }

        // Falls back to the Option default of 2500 when the caller sets no timeout.
        int timeout = options.get(TIMEOUT);

        return new LoadData<>(url, new HttpUrlFetcher(url, timeout));
    }

//    semua jenis url dihandle disini
    @Override
    public boolean handles(@NonNull GlideUrl model) {
        return true;
    }

//    factory untuk membuat HttpUrlLoader dengan cache bersama
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * One cache of up to 500 entries per Factory, shared by every loader it builds.
         */
        private final ModelCache<GlideUrl, GlideUrl> cache = new ModelCache<>(500);

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HttpUrlLoader(cache);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
