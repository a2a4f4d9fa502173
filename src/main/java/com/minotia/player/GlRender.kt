/*
 * Draws the latest frame passed to setYUVData as three luminance textures on one quad that covers
 * the view, converting to RGB in the fragment shader. The gesture methods only change the scale,
 * offset, anchor and degrees fields. onDrawFrame folds those fields into a fresh matrix on every
 * draw. onSurfaceCreated must run first because it builds the program and textures the draw uses,
 * and onSurfaceChanged supplies the view size that pixel movements are divided by.
 */
package com.minotia.player

import android.graphics.Point
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Draws planar YUV 4:2:0 frames like GlRender2, through a transform the video view changes:
 * pinch zoom about a point, pan while zoomed, and rotation in quarter turns.
 */
class GlRender : GLSurfaceView.Renderer {
    private val vertex = """
        attribute vec4 v_Position;
        attribute vec2 f_Position;
        uniform mat4 u_Matrix;
        varying vec2 ft_Position;
        void main() {
            ft_Position = f_Position;
            gl_Position = u_Matrix * v_Position;
        }
    """.trimIndent()

    /**
     * Each plane is read from the .r channel of a one-channel texture. Chroma is centred by
     * subtracting 0.5 before the fixed YUV-to-RGB weights are applied, and alpha is always opaque.
     */
    private val fragment = """
        precision mediump float;
        varying vec2 ft_Position;
        uniform sampler2D sampler_y;
        uniform sampler2D sampler_u;
        uniform sampler2D sampler_v;
        void main() {
            float y = texture2D(sampler_y, ft_Position).r;
            float u = texture2D(sampler_u, ft_Position).r - 0.5;
            float v = texture2D(sampler_v, ft_Position).r - 0.5;
            gl_FragColor = vec4(y + 1.403 * v, y - 0.344 * u - 0.714 * v, y + 1.770 * u, 1.0);
        }
    """.trimIndent()

    /**
     * The four corners of clip space are listed top-left first and drawn as a strip. The matching
     * texture coordinates put data row 0 at the top, so frames need no vertical flip.
     */
    private val vertexBuffer = buffer(floatArrayOf(-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f))
    private val textureBuffer = buffer(floatArrayOf(0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f))
    private val textures = IntArray(3)
    private var program = 0
    private var vPosition = 0
    private var fPosition = 0
    private var uMatrix = 0
    private val samplers = IntArray(3)

    /**
     * The frame size and planes are set by setYUVData. A width or height of 0, as left by
     * clearYuv, makes onDrawFrame draw nothing.
     */
    private var yuvWidth = 0
    private var yuvHeight = 0
    private var y: ByteBuffer? = null
    private var u: ByteBuffer? = null
    private var v: ByteBuffer? = null

    private var viewWidth = 1
    private var viewHeight = 1

    /** Zoom factor (1 = whole frame) and the frame's offset, both in clip space. */
    private var scale = 1f
    private var offsetX = 0f
    private var offsetY = 0f
    private var degrees = 0
    private var anchorX = 0f
    private var anchorY = 0f

    /** True while the frame is shown whole, neither zoomed nor moved. */
    val initial: Boolean
        get() = scale <= 1f

    fun setYUVData(width: Int, height: Int, y: ByteArray, u: ByteArray, v: ByteArray) {
        yuvWidth = width
        yuvHeight = height
        this.y = ByteBuffer.wrap(y)
        this.u = ByteBuffer.wrap(u)
        this.v = ByteBuffer.wrap(v)
    }

    /** Drops the frame, so the next draw leaves the surface blank. */
    fun clearYuv() {
        yuvWidth = 0
        yuvHeight = 0
    }

    /** Rotates the picture by degrees (a multiple of 90). */
    fun rotate(degrees: Int) {
        this.degrees = degrees
    }

    /** Sets the point (view pixels) a following pinch zooms about. */
    fun calMargin(point: Point) {
        // Maps view pixels to clip space and flips y. In a 1080 by 1920 view, the point (540, 0)
        // becomes (0, 1), the top centre.
        anchorX = point.x * 2f / viewWidth - 1f
        anchorY = 1f - point.y * 2f / viewHeight
    }

    /**
     * Grows the zoom by factor (0.1 = 10 % more), keeping the anchor point in place; the zoom stays
     * between 1 and 4.
     */
    fun scaleAndTranslate(factor: Float) {
        // The offset update keeps the anchor's position on screen fixed. Example: with scale 1,
        // offset 0, anchor x 0.5 and factor 1, the result is scale 2 and offsetX 0.5 - 0.5 * 2 =
        // -0.5, and the image point that sat at 0.5 is still drawn at -0.5 + 2 * 0.5 = 0.5. At
        // scale 4 the ratio is 1, so nothing moves.
        val newScale = (scale * (1 + factor)).coerceIn(1f, 4f)
        val ratio = newScale / scale
        offsetX = anchorX - (anchorX - offsetX) * ratio
        offsetY = anchorY - (anchorY - offsetY) * ratio
        scale = newScale
        clampOffset()
    }

    /** Moves the zoomed frame by dx view pixels. */
    fun moveX(dx: Float) {
        offsetX += dx * 2f / viewWidth
        clampOffset()
    }

    /** Moves the zoomed frame by dy view pixels (down is positive). */
    fun moveY(dy: Float) {
        offsetY -= dy * 2f / viewHeight
        clampOffset()
    }

    /** The frame always covers the view: it can move at most by the part that sticks out. */
    private fun clampOffset() {
        // The quad spans offset ± scale, so its edges stay outside ±1 only while |offset| ≤ scale
        // - 1. At scale 1 this pins the frame to the centre.
        val limit = scale - 1f
        offsetX = offsetX.coerceIn(-limit, limit)
        offsetY = offsetY.coerceIn(-limit, limit)
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, vertex))
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, fragment))
        GLES20.glLinkProgram(program)
        vPosition = GLES20.glGetAttribLocation(program, "v_Position")
        fPosition = GLES20.glGetAttribLocation(program, "f_Position")
        uMatrix = GLES20.glGetUniformLocation(program, "u_Matrix")
        samplers[0] = GLES20.glGetUniformLocation(program, "sampler_y")
        samplers[1] = GLES20.glGetUniformLocation(program, "sampler_u")
        samplers[2] = GLES20.glGetUniformLocation(program, "sampler_v")
        GLES20.glGenTextures(3, textures, 0)
        // Rows are read tightly packed. This matters for planes whose width is not a multiple of
        // 4, such as a 639-pixel chroma row.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1)
        for (t in textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        // A zero size is raised to 1 so the divisions in calMargin, moveX and moveY stay finite.
        viewWidth = maxOf(width, 1)
        viewHeight = maxOf(height, 1)
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // The surface is cleared before these checks, so a missing or dropped frame shows as blank
        // rather than as the previous picture.
        val yb = y ?: return
        val ub = u ?: return
        val vb = v ?: return
        if (yuvWidth <= 0 || yuvHeight <= 0) return
        GLES20.glUseProgram(program)
        val matrix = FloatArray(16)
        Matrix.setIdentityM(matrix, 0)
        // The matrix is built as translate · scale · rotate: each vertex is rotated first, then
        // scaled, then moved. The negated angle makes positive degrees turn the picture clockwise.
        Matrix.translateM(matrix, 0, offsetX, offsetY, 0f)
        Matrix.scaleM(matrix, 0, scale, scale, 1f)
        Matrix.rotateM(matrix, 0, -degrees.toFloat(), 0f, 0f, 1f)
        GLES20.glUniformMatrix4fv(uMatrix, 1, false, matrix, 0)
        GLES20.glEnableVertexAttribArray(vPosition)
        GLES20.glVertexAttribPointer(vPosition, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer)
        GLES20.glEnableVertexAttribArray(fPosition)
        GLES20.glVertexAttribPointer(fPosition, 2, GLES20.GL_FLOAT, false, 8, textureBuffer)
        // Chroma planes are half the luma size in each direction. For example, a 1280 by 720 frame
        // has 640 by 360 U and V planes.
        upload(0, yb, yuvWidth, yuvHeight)
        upload(1, ub, yuvWidth / 2, yuvHeight / 2)
        upload(2, vb, yuvWidth / 2, yuvHeight / 2)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(vPosition)
        GLES20.glDisableVertexAttribArray(fPosition)
        // clear() resets each buffer's position to 0, so the same frame can be uploaded again on
        // the next draw.
        yb.clear()
        ub.clear()
        vb.clear()
    }

    private fun upload(unit: Int, data: ByteBuffer, width: Int, height: Int) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[unit])
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
            GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, data)
        GLES20.glUniform1i(samplers[unit], unit)
    }

    private fun shader(type: Int, code: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, code)
        GLES20.glCompileShader(shader)
        return shader
    }

    /**
     * The buffer is direct and in native byte order because GL reads the memory itself. The
     * position is reset to 0 after put so reading starts at the first float.
     */
    private fun buffer(data: FloatArray): FloatBuffer =
        ByteBuffer.allocateDirect(data.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
            .put(data).apply { position(0) }
}
