/*
 * File helpers: recursive deletion of a file or directory tree, and loading a properties file from
 * a path.
 */
package com.talnora.core.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 文件工具
 */
public class EfunFileUtil {

    /**
     * 删除文件或整个目录
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles returns null for a plain file, so files skip the loop; a directory's children
        // go first because a non-empty directory cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * @return 读取的配置，文件不存在时为 null
     */
    public static Properties readProterties(String path) throws IOException {
        File file = new File(path);
        // isFile is false both for a missing path and for a directory, so either case returns null
        // rather than throwing.
        if (!file.isFile()) {
            return null;
        }
        Properties properties = new Properties();
        InputStream in = new FileInputStream(file);
        // finally closes the stream even when load throws, and the IOException still reaches the
        // caller.
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        return properties;
    }
}
