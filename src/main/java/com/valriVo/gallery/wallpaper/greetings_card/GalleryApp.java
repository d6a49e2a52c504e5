/*
 * Configures and starts Fresco once, when the Application is created, so every later image load in
 * the process uses this pipeline.
 */
package com.valriVo.gallery.wallpaper.greetings_card;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.memory.BitmapPoolType;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.imagepipeline.platform.PlatformDecoderOptions;

/**
 * Starts Fresco before any SimpleDraweeView inflates. The pipeline runs on Java heap buffers,
 * the Java transcoder and the platform decoder, with no native code.
 */
public class GalleryApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Encoded bytes are held in Java buffer memory and the bitmap pool is the dummy type, so
        // decoded bitmaps are not pooled for reuse.
        ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .setPoolFactory(new PoolFactory(PoolConfig.newBuilder().setBitmapPoolType(BitmapPoolType.DUMMY).build()));
        // The experimental options are set on the same builder before build, since build reads
        // them.
        config.experiment().setNativeCodeDisabled(true).setPlatformDecoderOptions(new PlatformDecoderOptions(true, true));
        // The null third argument passes no DraweeConfig, and false keeps Fresco from loading its
        // native code, matching the option set above.
        Fresco.initialize(this, config.build(), null, false);
    }
}
