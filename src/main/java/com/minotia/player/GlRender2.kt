/*
 * Renders planar YUV frames as RGB on a full-screen quad in a GLSurfaceView. onSurfaceCreated
 * builds the shader program, looks up the attribute and uniform locations, and creates three
 * textures. setYUVData and setGlViewport only store the planes, size and viewport in fields. Each
 * onDrawFrame uploads Y at full size and U and V at half size into texture units 0 to 2, and the
 * fragment shader converts them to RGB. Nothing is drawn until setYUVData supplies a positive
 * width and height.
 */
package com.minotia.player

import android.opengl.GLES20
import android.opengl.GLSurfaceView

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class GlRender2 : GLSurfaceView.Renderer {
    /**
     * These hold the values from setGlViewport. topX and topY reach glViewport as width and
     * height, and bottomX and bottomY as the lower-left corner.
     */
    private var topX:Int=0
    private var topY:Int=0
    private var bottomX:Int=0
    private var bottomY:Int=0


    /**
     * Quad corners in clip space, ordered top-left, bottom-left, top-right, bottom-right for
     * GL_TRIANGLE_STRIP.
     */
    var vertexData = floatArrayOf(
            -1f, 1f,
            -1f, -1f,
            1f, 1f,
            1f, -1f
    )

    /**
     * Texture coordinates paired with vertexData. Because t=0 sits at the top, the first row of
     * each plane appears at the top of the screen.
     */
    var textureData = floatArrayOf(
            0f, 0f,
            0f, 1f,
            1f, 0f,
            1f, 1f
    )


    var program = 0
    // 顶点坐标接收者
    var vPosition = 0
    // 纹理坐标接收者
    var fPosition = 0
    // 最终接收采样后的y分量
    var sampler_y = 0
    // 最终接收采样后的u分量
    var sampler_u = 0
    // 最终接收采样后的v分量
    var sampler_v = 0

    /**
     * The Y plane must hold width*height bytes, and U and V (width/2)*(height/2) bytes each. For
     * example, 640x480 needs 307200 and 76800 bytes.
     */
    private var yuv_width = 0
    private var yuv_height = 0
    private var y: ByteBuffer? = null
    private var u: ByteBuffer? = null
    private var v: ByteBuffer? = null

    /**
     * Passes the position and texture coordinate through unchanged.
     */
    val vertex = """
            attribute vec4 v_Position;
            attribute vec2 f_Position;
            varying vec2 ft_Position;
            void main() {
                ft_Position = f_Position;
                gl_Position = v_Position;
            }
        """.trimIndent()



    /**
     * Subtracts 0.5 to centre the chroma samples, then mixes the planes to RGB with fixed weights.
     * For example, y=0.5 with u and v at 0.5 gives grey (0.5, 0.5, 0.5).
     */
    val fragment = """
                    precision mediump float;
                    varying vec2 ft_Position;
                    uniform sampler2D sampler_y;
                    uniform sampler2D sampler_u;
                    uniform sampler2D sampler_v;
                    void main() {
                       float y,u,v;
                       y = texture2D(sampler_y,ft_Position).x;
                       u = texture2D(sampler_u,ft_Position).x - 0.5;
                       v = texture2D(sampler_v,ft_Position).x - 0.5;
                   
                       vec3 rgb;
                       rgb.r = y + 1.403 * v;
                       rgb.g = y - 0.344 * u - 0.714 * v;
                       rgb.b = y + 1.770 * u;
                   
                       gl_FragColor = vec4(rgb,1);
                    }
                        """.trimIndent()

    // 实例化Y分量纹理的标识
    // 实例化U分量纹理的标识
    // 实例化V分量纹理的标识
    val samplers = IntArray(3)

    private var vertexBuffer: FloatBuffer
    private var textureBuffer: FloatBuffer

    init {
        // GL reads vertex arrays from direct buffers in native byte order. Each buffer is 8 floats
        // * 32 bits / 8 = 32 bytes.
        vertexBuffer = ByteBuffer.allocateDirect(
                vertexData.size * java.lang.Float.SIZE / java.lang.Byte.SIZE
        ).order(ByteOrder.nativeOrder()).asFloatBuffer().put(vertexData)
        // put() leaves the position at the end, and glVertexAttribPointer reads from the current
        // position, so the buffer is rewound to 0.
        vertexBuffer.position(0)
        textureBuffer = ByteBuffer.allocateDirect(
                textureData.size * java.lang.Float.SIZE / java.lang.Byte.SIZE
        ).order(ByteOrder.nativeOrder()).asFloatBuffer().put(textureData)
        textureBuffer.position(0)
    }


    override fun onDrawFrame(gl: GL10?) {
        // 清屏
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        // 使用OpenGL程序
        GLES20.glUseProgram(program)

        // 使vPosition可用
        GLES20.glEnableVertexAttribArray(vPosition)
        // 将顶点坐标数据传递进vPosition,每2个点组成一个坐标
        GLES20.glVertexAttribPointer(vPosition, 2, GLES20.GL_FLOAT, false, 2 * 4, vertexBuffer)

        // 使fPosition可用
        GLES20.glEnableVertexAttribArray(fPosition)
        // 将纹理坐标数据传递进fPosition,每2个点组成一个坐标
        GLES20.glVertexAttribPointer(fPosition, 2, GLES20.GL_FLOAT, false, 2 * 4, textureBuffer)
        // The viewport changes only when both topX and topY are non-zero. Otherwise the previous
        // viewport stays in effect.
        if (topX!=0 && topY!=0){
            GLES20.glViewport(bottomX,bottomY,topX,topY);
        }


        // Without a frame size nothing is uploaded or drawn, and the surface is only cleared.
        if (yuv_width > 0 && yuv_height > 0) {
                // Each plane goes to its own texture unit (0, 1, 2), matching its glUniform1i
                // value. The uniforms are set after glUseProgram because they apply to the program
                // in use.
                if (y != null) {
                    // 激活指定纹理单元
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    // 绑定纹理
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, samplers[0]);
                    // 将y分量传送进纹理，此处设置为亮度纹理
                    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, yuv_width,
                            yuv_height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, y);
                    // 将采样器采样过的纹理给fragment_sampler_y
                    GLES20.glUniform1i(sampler_y, 0);
                }

                // Chroma sizes use integer halves, so a 641-pixel-wide frame gives 320-pixel-wide
                // U and V textures.
                if (u != null) {
                    // 激活指定纹理单元
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                    // 绑定纹理
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, samplers[1]);
                    // 将u分量传送进纹理，此处设置为亮度纹理
                    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, yuv_width / 2,
                            yuv_height / 2, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, u);
                    // 将采样器采样过的纹理给fragment_sampler_u
                    GLES20.glUniform1i(sampler_u, 1);
                }

                if (v != null) {
                    // 激活指定纹理单元
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                    // 绑定纹理
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, samplers[2]);
                    // 将v分量传送进纹理，此处设置为亮度纹理
                    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, yuv_width / 2,
                            yuv_height / 2, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, v);
                    // 将采样器采样过的纹理给fragment_sampler_v
                    GLES20.glUniform1i(sampler_v, 2);
                }

                // 画四个点，并根据之前的设置描绘出矩形
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                // 重置纹理单元
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                // clear() only resets position and limit; the bytes stay. The next frame therefore
                // re-uploads the same planes unless setYUVData replaces them.
                y?.clear()
                u?.clear()
                v?.clear()

                // 禁用顶点坐标数据和纹理坐标数据
                GLES20.glDisableVertexAttribArray(vPosition)
                GLES20.glDisableVertexAttribArray(fPosition)


        }
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        // 创建OpenGL程序
        program = createProgram()
        // 获取顶点、纹理坐标字段
        vPosition = GLES20.glGetAttribLocation(program, "v_Position")
        fPosition = GLES20.glGetAttribLocation(program, "f_Position")

        // 获取采样器字段
        sampler_y = GLES20.glGetUniformLocation(program, "sampler_y")
        sampler_u = GLES20.glGetUniformLocation(program, "sampler_u")
        sampler_v = GLES20.glGetUniformLocation(program, "sampler_v")
        // 生成纹理
        GLES20.glGenTextures(3, samplers, 0)
        // Plane rows are tightly packed, so rows need not start on 4-byte boundaries.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1)
        // GL_LINEAR minification is used because no mipmaps are built. The default mipmap filter
        // would leave these textures incomplete.
        for (s in samplers) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, s)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_REPEAT)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_REPEAT)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR)
        }
    }

    /**
     * Returns the id from glCreateShader, which is 0 when creation fails.
     */
    fun loadShader(type: Int, shaderCode: String): Int {
        // 根据type创建顶点着色器或片元着色器
        val shader = GLES20.glCreateShader(type)
        // 将资源加持到着色器中，并编译
        GLES20.glShaderSource(shader, shaderCode)
        GLES20.glCompileShader(shader)
        return shader
    }

    /**
     * Empty, so a size change alters the viewport only through setGlViewport.
     */
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {

    }

    /**
     * 创建opengl程序并返回program
     * @return 0创建失败
     */
    private fun createProgram(): Int {
        val vertexShader =
            loadShader(
                GLES20.GL_VERTEX_SHADER,
                vertex
            )
        // GL_FALSE equals 0, the value glCreateShader returns on failure, so this catches a shader
        // that could not be created.
        if (vertexShader == GLES20.GL_FALSE) return 0
        val fragmentShader =
            loadShader(
                GLES20.GL_FRAGMENT_SHADER,
                fragment
            )
        if (fragmentShader == GLES20.GL_FALSE) return 0
        val program = GLES20.glCreateProgram()
        if (program != 0) {
            GLES20.glAttachShader(program, vertexShader)
            GLES20.glAttachShader(program, fragmentShader)
            GLES20.glLinkProgram(program)
            val linkStatus = IntArray(1)
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
            // A failed link deletes the program and reports 0.
            if (linkStatus[0] != GLES20.GL_TRUE) {
                GLES20.glDeleteProgram(program)
                return 0
            }
        }
        return program
    }

    /**
     * ByteBuffer.wrap shares the arrays rather than copying them, so later writes to the arrays
     * show up in the next drawn frame.
     */
    fun setYUVData(width: Int, height: Int, y: ByteArray, u: ByteArray, v: ByteArray) {
        yuv_width = width
        yuv_height = height
        this.y = ByteBuffer.wrap(y)
        this.u = ByteBuffer.wrap(u)
        this.v = ByteBuffer.wrap(v)
    }

    fun clearYuv(){
        GLES20.glClearColor(0f, 0f, 0f, 0f)
    }

    /**
     * Only stores the values; glViewport runs on the next onDrawFrame, on the GL thread.
     */
    fun setGlViewport(x:Int,y:Int,topX:Int,topY:Int){
        this.bottomX=x
        this.bottomY=y
        this.topX= topX
        this.topY= topY
    }

}
