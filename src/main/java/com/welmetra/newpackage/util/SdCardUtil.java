/*
 * Reports whether external storage is mounted, and its free and total size in whole megabytes,
 * read through StatFs on the external storage directory.
 */
package com.welmetra.newpackage.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * <p>系统内存卡的操作</p>
 */

public class SdCardUtil {
    /**
     * 判断SDCard是否存在 [当没有外挂SD卡时，内置ROM也被识别为存在sd卡]
     *
     * @return
     */
    @SuppressWarnings("deprecation")
    public static boolean ExistSDCard() {
        // Any state other than mounted, including mounted read-only, returns false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

    /**
     * 获取SD卡可用容量 单位MB
     *
     * @return
     */
    public static long getSDFreeSize() {
        // 取得SD卡文件路径
        File path = Environment.getExternalStorageDirectory();
        // Example: 4096-byte blocks and 262144 free ones give 1073741824 bytes, which two
        // divisions by 1024 turn into 1024 MB. The product is taken in long and the division
        // truncates, so less than 1 MB reads as 0.
        StatFs sf = new StatFs(path.getPath());
        // 获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        // 空闲的数据块的数量
        long freeBlocks = sf.getAvailableBlocks();
        // 返回SD卡空闲大小
        return (freeBlocks * blockSize) / 1024 / 1024; // 单位MB
    }
    /*
     * 获取SD卡大小
     * 单位MB
     */

    public static long getSDAllSize() {
        //取得SD卡文件路径
        File path = Environment.getExternalStorageDirectory();
        // Same arithmetic as getSDFreeSize, using the total block count instead of the available
        // one.
        StatFs sf = new StatFs(path.getPath());
        //获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        //获取所有数据块数
        long allBlocks = sf.getBlockCount();
        //返回SD卡大小
        return (allBlocks * blockSize) / 1024 / 1024; //单位MB
    }

}
