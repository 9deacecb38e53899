/*
 * Reads or extracts zip archives from disk. readZipFile returns a stream for the first entry whose
 * name contains the given text. upZipFile writes every entry under a target directory, rejects any
 * entry whose resolved path leaves that directory, and closes the archive when done.
 */
package com.talnora.core.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * zip工具类
 */
public class ZipUtil {
    /**
     * One-megabyte copy buffer, allocated afresh for each file entry.
     */
    private final static int BUFF_SIZE = 1024 * 1024;

    /**
     * 读取zip文件到输入流
     */
    public static InputStream readZipFile(File file, String entryName) throws ZipException,
            IOException {
        ZipFile zipFile = new ZipFile(file);
        for (Enumeration<?> entries = zipFile.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            // Matching is by substring, so "a.txt" also matches "data.txt", and the first match in
            // archive order wins. The ZipFile is closed only on the no-match path, which returns
            // null.
            if (entry.getName().contains(entryName)) {
                return zipFile.getInputStream(entry);
            }
        }

        zipFile.close();
        return null;
    }

    /**
     * 解压文件
     */
    public static void upZipFile(File file, String fileDirPath) throws ZipException,
            IOException {
        // 创建目标文件夹
        File desFileDir = new File(fileDirPath);
        if (!desFileDir.exists()) {
            desFileDir.mkdirs();
        }
        ZipFile zipFile = new ZipFile(file);
        try {
            File baseDir = new File(fileDirPath + File.separator);
            ZipEntry entry;
            for (Enumeration<?> entries = zipFile.entries(); entries.hasMoreElements(); ) {
                entry = (ZipEntry) entries.nextElement();
                // 目的文件
                String targetPath = fileDirPath + File.separator
                        + entry.getName();
                File targetFile = new File(targetPath);
                // This check runs before anything is created for the entry, so a name such as
                // "../x" aborts the whole extraction with ZipException; entries already written
                // stay on disk.
                if (!isInsideDir(baseDir, targetFile)) {
                    throw new ZipException("Entry is outside of the target dir: " + entry.getName());
                }
                InputStream in = zipFile.getInputStream(entry);
                // 创建相应的目录
                File targeFileParent = targetFile.getParentFile();
                if (!targeFileParent.exists()) {
                    targeFileParent.mkdirs();
                }
                // Directory entries only need creating; their stream is closed without being read.
                if (entry.isDirectory()) {
                    if (targetFile.exists() == false) {
                        targetFile.mkdir();
                    }
                    in.close();
                    continue;
                } else {
                    if (targetFile.exists() == false) {
                        targetFile.createNewFile();
                    }
                }
                // 写入文件
                FileOutputStream out = new FileOutputStream(targetFile);
                try {
                    int len = 0;
                    byte[] buff = new byte[BUFF_SIZE];
                    while ((len = in.read(buff)) != -1) {
                        out.write(buff, 0, len);
                    }
                    out.flush();
                } finally {
                    out.close();
                    in.close();
                }
            }
        } finally {
            zipFile.close();
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. Appending the separator
     * keeps a sibling such as "/out2" from matching the directory "/out".
     */
    private static boolean isInsideDir(File dir, File target) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (targetPath.equals(dirPath)) {
            return true;
        }
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return targetPath.startsWith(dirPath);
    }
}
