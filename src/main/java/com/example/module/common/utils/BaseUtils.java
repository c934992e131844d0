/*
 * Persists a Serializable object to a file with Java serialization and reads it back, turning
 * failures into a printed stack trace or a null result.
 */
package com.example.module.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class BaseUtils {

    /**
     * 序列化对象到文件，缺少的上级目录会被创建
     */
    public static void saveObject(String path, Object obj) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // try-with-resources closes the stream; a non-Serializable object or a write error is only
        // printed, so callers get no signal.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从文件读出对象，文件不存在或不可读时返回 null
     */
    public static Object restoreObject(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
