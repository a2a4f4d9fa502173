// Stand-in for Matisse's ImageEngine (com.zhihu.matisse.engine), not served here. The stand-in picker hands the
// choice to the system's picker, which draws its own thumbnails, so an engine is only accepted.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
