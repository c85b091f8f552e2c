package com.valberex.photoeditor;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Base of the IF* looks: one fragment shader whose body changes the pixel colour c (at uv) with
 * the helpers saturation, contrast and vignette.
 */
abstract class IFImageFilter extends GPUImageFilter {

    IFImageFilter(String body) {
        // The body runs between reading c and writing it, so it must be whole GLSL statements
        // ending in ';'. The result is clamped to 0..1 and alpha set to 1, so any transparency is
        // dropped.
        super(NO_FILTER_VERTEX_SHADER, ""
                + "precision mediump float;\n"
                + "varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "vec3 saturation(vec3 c, float s) { return mix(vec3(dot(c, vec3(0.299, 0.587, 0.114))), c, s); }\n"
                + "vec3 contrast(vec3 c, float k) { return (c - 0.5) * k + 0.5; }\n"
                + "float vignette(vec2 uv, float k) { return 1.0 - k * smoothstep(0.3, 0.8, distance(uv, vec2(0.5))); }\n"
                + "void main() {\n"
                + "    vec2 uv = textureCoordinate;\n"
                + "    vec3 c = texture2D(inputImageTexture, uv).rgb;\n"
                + body
                + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), 1.0);\n"
                + "}\n");
    }
}
