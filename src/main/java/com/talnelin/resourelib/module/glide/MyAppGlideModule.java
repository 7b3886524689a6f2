package com.talnelin.resourelib.module.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.module.AppGlideModule;
import com.talnelin.mvp.utils.AppUtils;

import java.io.InputStream;
import java.util.Map;

/**
 * The app's Glide module: Glide's annotation processor makes GlideApp from it. Images leave the
 * app for the address the program's server setting gives (AppUtils.serverUrl), with their headers.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
                final HttpGlideUrlLoader http = new HttpGlideUrlLoader();
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                        final Map<String, String> headers = url.getHeaders();
                        return http.buildLoadData(new GlideUrl(AppUtils.serverUrl(url.toStringUrl()), () -> headers),
                                width, height, options);
                    }

                    @Override
                    public boolean handles(GlideUrl url) {
                        return true;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }
}
