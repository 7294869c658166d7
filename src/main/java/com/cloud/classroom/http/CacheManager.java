/*
 * Caches serializable objects as files under CacheConfig.getCachePath(), one file per URL and
 * parameter set. put wraps the value in a CacheRule stamped with the current time and writes it to
 * disk. get rebuilds the same file name, reads the CacheRule back, and returns its data only while
 * CacheRule.isExpire() is true, that is, within a day of writing. Read and write failures are
 * printed and end in null or a missing file, never in an exception for the caller.
 */
package com.cloud.classroom.http;

import com.cloud.classroom.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 缓存管理
 */
public final class CacheManager {
    /**
     * Hashes the URL followed by each key=value pair, in the map's iteration order, with MD5, and
     * renders the 16-byte digest as 32 uppercase hex characters. If hashing throws, the uppercased
     * URL alone becomes the key and the params are ignored.
     */
    private static String createKey(String url, HashMap<String, String> params) {
        String key = "";
        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            md.digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(url);
            if (params != null && params.size() > 0) {
                Iterator<Map.Entry<String, String>> iter = params.entrySet()
                        .iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    sb.append(entry.getKey()).append("=").append(entry.getValue());
                }
            }
            byte[] bytes = md.digest(sb.toString().getBytes("UTF-8"));
            StringBuffer buffer = new StringBuffer();
            for (byte b : bytes) {
                // Masking with 0xFF turns a negative byte into 0..255, and single-digit results
                // get a leading zero, so byte 0x0A becomes "0a" and later "0A".
                String s = Integer.toHexString(b & 0xFF);
                if (s.length() == 1)
                    buffer.append("0");
                buffer.append(s);
            }
            key = buffer.toString().toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
            key = url.toUpperCase();
        }
        return key;
    }

    /**
     * 读取未过期的缓存数据
     */
    public static Object get(String key, HashMap<String, String> param) {
        Object obj = null;
        String k = createKey(key, param);
        String fileName = k + ".pro";
        LogUtil.v("获取缓存数据:path:" + fileName);
        CacheRule cacheRule;
        try {
            // A missing file, an unreadable stream or a stored object of another type all end as a
            // null rule, so get returns null.
            cacheRule = (CacheRule) readObject(fileName);
        } catch (Exception e) {
            cacheRule = null;
            e.printStackTrace();
        }
        LogUtil.v("get :" + key + " " + k + " " + cacheRule);
        if (cacheRule != null && cacheRule.isExpire()) {
            obj = cacheRule.getData();
        }
        return obj;
    }

    public static void put(String key, HashMap<String, String> param, Object obj) {
        String k = createKey(key, param);
        String fileName = k + ".pro";
        CacheRule cacheRule = new CacheRule(obj);
        writeObject(cacheRule, fileName);
    }

    /**
     * 读取文件
     */
    private static Object readObject(String path) {
        Object object = null;
        try {
            LogUtil.v("获取缓存数据:path:" + path);
            // The file name is appended directly to the cache path with no separator added.
            File file = new File(CacheConfig.getCachePath() + path);
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                try {
                    ObjectInputStream ois = new ObjectInputStream(fis);
                    object = ois.readObject();
                    ois.close();
                } finally {
                    fis.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 缓存数据文件。
     */
    private static void writeObject(Object obj, String path) {
        try {
            LogUtil.v("保存缓存数据:path:" + path);
            // An existing file with the same name is overwritten, replacing the old entry and its
            // timestamp.
            FileOutputStream fos = new FileOutputStream(
                    new File(CacheConfig.getCachePath() + path));
            try {
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(obj);
                oos.close();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
