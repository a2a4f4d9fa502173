package com.xc.august.smart.flutter;

//回调接口
public interface UploadCallback {
    /**
     * upload request progress rate
     *
     * @param key   upload file name
     * @param byteCount completed byte count
     * @param totalCount  total byte count
     */
    void onRate(String key, long byteCount, long totalCount);

    /**
     * upload complete
     */
    void onComplete();

    /**
     * upload error call
     *
     * @param id  multipart id
     * @param exception error
     */
    void onError(long id, Exception exception);
}
