// Stand-in for the GPU under Robolectric (a device this host lacks): GPUImage's off-screen
// PixelBuffer runs the renderer's own surface and draw calls over Robolectric's GLES20, but no
// pixels are computed: getBitmap returns a blank bitmap of the buffer's size.
package com.valberex.photoeditor.shadows;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "jp.co.cyberagent.android.gpuimage.PixelBuffer", isInAndroidSdk = false)
public class ShadowPixelBuffer {

    private int width;
    private int height;
    private GLSurfaceView.Renderer renderer;

    @Implementation
    protected void __constructor__(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
    }

    @Implementation
    protected Bitmap getBitmap() {
        renderer.onDrawFrame(null);
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Releases nothing, while GPUImage's destroy tears down its EGL surface and context.
     */
    @Implementation
    protected void destroy() {
    }
}
