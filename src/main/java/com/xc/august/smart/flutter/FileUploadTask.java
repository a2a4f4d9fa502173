/*
 * Uploads a list of files to a device over the Ipc layer on its own thread, one file at a time,
 * and limits how many sent bytes may go unacknowledged. Each list entry is a JSON string that
 * gives both the local filePath and the FileAddReq that fileAdd registers before writeFileData
 * streams the bytes. A receive listener set in the constructor runs outside the send loop and
 * reports acknowledged byte counts through the volatile fields currentFiled, receiveSize and
 * isCompleteOnce. The send loop reads those fields to decide when to pause, resume or time out.
 * Callers must use start rather than run, because only start sets isRun.
 */
package com.xc.august.smart.flutter;

import android.util.Log;

import com.google.gson.Gson;
import com.xc.august.ipc.Ipc;
import com.xc.august.ipc.IpcConfigHelper;
import com.xc.august.ipc.bean.FileAddReq;
import com.xc.august.ipc.bean.XCFileReceiveInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class FileUploadTask extends Thread {
    private UploadCallback callback;
    private List<String> paramList;
    /**
     * Time in milliseconds when the current stall began, or 0 while data is flowing; only the
     * sending thread reads and writes it.
     */
    private long waitingTime;
    private String did;
    private Gson gson;
    /**
     * Cleared by stopTask to end both the per-file send loop and the outer loop; only start sets
     * it.
     */
    private boolean isRun;

    private volatile long currentFiled;  //每次上传时对应的file id
    private volatile long receiveSize;  //已接收的数据量
    private volatile boolean isCompleteOnce; // 是否识别到硬件发送了一次完成的标志


    public FileUploadTask(List<String> paramList, UploadCallback callback, String did) {
        super("FileUploadTask" + System.currentTimeMillis());
        this.callback = callback;
        this.paramList = paramList;
        this.gson = new Gson();
        // Counts are accepted only for the file id being sent, and receiveSize is only ever
        // raised, so a callback carrying another id or a smaller count leaves the window
        // unchanged. Once every byte has been written (isCompleteOnce true), the listener also
        // reports progress, using the acknowledged count in place of the sent count.
        IpcConfigHelper.Companion.getINSTANCE().setFileReceiveListener(new XCFileReceiveInterface() {
            @Override
            public void fileReceiveRateCallback(String s, long l, long l1) {
                Log.e("FileUploadTask", "接收到数据回调--- "+l1 + "---已接受数据: "+receiveSize + "---fileid: "+l+"---currentFiled: "+currentFiled);
                if (currentFiled == l) { // 每次上传任务只添加进入相同的file id
                    if (l1 >= receiveSize) {
                        receiveSize = l1;
                    }
                    if (isCompleteOnce) {
                        callRate(s, l, receiveSize);
                    }
                }

            }
        });
        this.did = did;
    }

    private void callRate(String did, long fid, long rate) {
        if (callback != null) {
            callback.onRate(did, fid, rate);
        }
    }


    @Override
    public void run() {
        // The thread was built without a Runnable, so this call does no work.
        super.run();
        // Passes over the list once: stopTask at the end of each pass clears isRun, and the same
        // flag ends the work early after an error or a timeout.
        while (isRun) {
            if (paramList != null) {
                for (String req : paramList) {
                    // After a stop, each remaining entry is skipped entirely, including the
                    // two-second pause below.
                    if (!isRun) continue;
                    // Chunks are 6144 bytes, so a 10000-byte file goes out as a 6144-byte write at
                    // offset 0 and then a 3856-byte write at offset 6144.
                    byte[] data = new byte[6 * 1024];
                    int readCount = 0;
                    int writeSize = 0;
                    String path = "";
                    FileInputStream inputStream = null;
                    try {
                        // The same JSON string is read twice: filePath comes from the raw object
                        // and Gson maps the rest onto FileAddReq. A missing filePath throws and
                        // ends the whole task through the outer catch.
                        JSONObject object = new JSONObject(req);
                        path = object.getString("filePath");
                        FileAddReq req1 = gson.fromJson(req, FileAddReq.class);
                        Log.e("FileUploadTask", "添加数据fileAdd开始 fid: "+req1.getFile_id());
                        Ipc.Companion.getINSTANCE().fileAdd(req1);
                        Log.e("FileUploadTask", "添加数据fileAdd完成 fid: "+req1.getFile_id());
                        currentFiled = req1.getFile_id(); // 添加成功后取出对应的file id 防止出现多个相同file id 造成数据误差
                        long fileSize = 0;
                        receiveSize = 0; // 初始化接收数据的数据量
                        File file = new File(path);
                        fileSize = file.length();
                        inputStream = new FileInputStream(path);

                        //是否可以读取并发送下一段数据
                        boolean isComplete = true;
                        Log.e("FileUploadTask", "开始上传 fid: "+req1.getFile_id() + " 总长度: "+fileSize+ " 接收数据: "+receiveSize);
                        // Runs until the stream reports end of file or the task stops; while
                        // isComplete is false nothing is read, and each pass only re-checks the
                        // acknowledged count and the timeout.
                        while ((readCount != -1) && isRun) {
                            if (isComplete) {
                                // Each pass that sends clears the stall timer, so the 20-second
                                // limit measures time without progress rather than total upload
                                // time.
                                waitingTime = 0;
                                readCount = inputStream.read(data, 0, data.length);
                                if (readCount >= 0) {
                                    try {
                                        byte[] realData = data;
                                        //当读取数据小于数组长度时返回实际长度的byte[]
                                        if (readCount < data.length) {
                                            realData = Arrays.copyOf(data, readCount);
                                        }
                                        // The offset passed is the byte count already written, so
                                        // the chunks are placed one after another.
                                        Ipc.Companion.getINSTANCE().writeFileData(req1.getFile_id(), writeSize, 0, realData);
                                        writeSize += readCount;
                                        Log.e("FileUploadTask","已发送数据: " + writeSize +" 已接受数据: "+receiveSize+" 总数据: "+fileSize+ " fid: "+req1.getFile_id());
                                        // Until the file is fully written, progress reports use
                                        // the sent count; after that the listener reports
                                        // acknowledged counts.
                                        if (!isCompleteOnce) {
                                            callRate(did, req1.getFile_id(), writeSize);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        stopTask();
                                        // A failed write stops the task and reports file id -1
                                        // rather than the current id.
                                        callError(-1, e);
                                        break;
                                    }
                                }
                            }
                            // Runs on every pass, including passes that did not read. An empty
                            // file has length 0, reads -1 on the first pass, and finishes here at
                            // once because 0 >= 0 holds for both counts.
                            if (writeSize >= fileSize) {
                                //数据量对上后查看是否有一次完成标记 没有的话需要添加到等待接收中 这个时候isComplete 在完成处理之前不能进行下一步操作
                                if (receiveSize >= fileSize) {
                                    isCompleteOnce = false;
                                    isComplete = true;
                                } else {
                                    // Marks the all-written state so the listener starts reporting
                                    // the acknowledged count; it is cleared once the device has
                                    // acknowledged the full length.
                                    isCompleteOnce = true;
                                    ifSetWaitingTime();
                                    isComplete = false;
                                }
                            } else {
                                // 如果已发送但未被接收的数据达到120K 停止发送数据 进行等待
                                if (writeSize - receiveSize < 120 * 1024) {
                                    isComplete = true;
                                } else {
                                    ifSetWaitingTime();
                                    isComplete = false;
                                }
                            }
                            if (waitingTime != 0) {
                                //等待接收超过20秒 放弃此次上传
                                long now = System.currentTimeMillis();
                                if (now - waitingTime > 20 * 1000) {
                                    Log.e("FileUploadTask", "等待接收超时,接收数据: " + receiveSize+" 总数据: "+ fileSize+ " fid: "+req1.getFile_id());
                                    // On timeout the task stops and reports this file's id; the
                                    // cleared isRun ends the send loop, the remaining entries are
                                    // skipped, and onComplete is still called.
                                    stopTask();
                                    callError(req1.getFile_id(), new Exception("upload overTime"));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        stopTask();
                        callError(-1, e);
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    try {
                        // A two-second pause follows each processed file, whether it succeeded or
                        // failed.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A null list reports an error with id -1 and leaves the loop; onComplete still
                // follows.
                stopTask();
                callError(-1, new Exception("req json error"));
                break;
            }
            stopTask();
        }
        // Reached on every exit path, after errors and timeouts as well as after a finished list,
        // so onComplete can follow an earlier onError.
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Records only the first moment of a stall; later calls keep that start time until a send
     * resets it to 0.
     */
    private void ifSetWaitingTime() {
        if (waitingTime == 0) {
            waitingTime = System.currentTimeMillis();
        }
    }

    private void callError(long fid, Exception e) {
        if (callback != null) {
            callback.onError(fid, e);
        }
    }


    @Override
    public synchronized void start() {
        // Set before the thread starts so that run sees it on its first check.
        isRun = true;
        super.start();
    }

    public void stopTask() {
        isRun = false;
    }
}
