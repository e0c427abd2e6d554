/*
 * Writes downloaded data to files, saves a bitmap as a JPEG into the shared image collection, and
 * rewrites a text asset into the external cache directory. The asset rewrite fills labelled lines
 * from the caller's maps and swaps in a year and an animal name taken from the static year field.
 * The static initializer sets that field once, when the class loads. Both file writers create
 * missing parent directories and delete any existing target first.
 */
package com.ld.sport.ui.utils;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * 文件相关工具类
 */
public class FileUtil {
    /**
     * Copies all of source into file through an Okio sink; the nested finally blocks close the
     * sink first and still close the source if closing the sink throws.
     */
    public static void writeFile(BufferedSource source, File file) throws IOException {
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        if (file.exists()) file.delete();
        BufferedSink bufferedSink = Okio.buffer(Okio.sink(file));
        try {
            bufferedSink.writeAll(source);
        } finally {
            try {
                bufferedSink.close();
            } finally {
                source.close();
            }
        }
    }
    /**
     * Streams body into file in 4 KB chunks. An IOException while reading, writing or closing
     * reaches the caller, after both streams are closed.
     */
    public static void writeFile(ResponseBody body, File file) throws IOException {
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        if (file.exists()) file.delete();
        InputStream is = null;
        byte[] buf = new byte[4096];
        FileOutputStream fos = null;
        try {
            body.contentLength();
            is = body.byteStream();
            fos = new FileOutputStream(file);

            int len;
            // read returns -1 at end of stream, and only the len bytes actually read are written,
            // so a short last chunk adds no stale bytes from buf.
            while((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }

            Log.i("TAG", "success");
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (is != null) {
                is.close();
            }

            if (fos != null) {
                fos.close();
            }

        }
    }

    /**
     * Inserts a new image row named fileName and writes bitmap into it as a JPEG at quality 90.
     * Any exception is swallowed, so the caller gets no signal whether the image was saved.
     */
    public static void  saveSignImage(Context context, String fileName, Bitmap bitmap){
        try{
           // 设置保存参数到ContentValues中
            ContentValues contentValues = new ContentValues();
            // 设置文件名
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME,fileName);
            // 兼容Android Q和以下版本
            if (Build.VERSION.SDK_INT >= 29) {
                // android Q中不再使用DATA字段，而用RELATIVE_PATH代替
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
            }else {
                // Below API 29 the absolute path under the public Pictures directory goes in DATA;
                // from 29 on the image goes under DCIM/ through RELATIVE_PATH, so the two branches
                // save to different folders.
                contentValues.put(MediaStore.Images.Media.DATA, new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), fileName).getPath());
            }
            //设置文件类型
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
            // 执行insert操作，向系统插入一条记录
            Uri uri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // If insert or openOutputStream returns null, nothing is written and no error is
            // raised.
            if (uri != null) {
                OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    //指定保存图像质量（0-100）
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    outputStream.flush();
                    outputStream.close();
                }
            }
        }catch (Exception e){}
    }


    /**
     * modifyFileContent uses this both as replacement text and as input to Integer.parseInt; it
     * stays null if the static initializer's call throws.
     */
    private static String year;

    /**
     * Reads the asset line by line, rewrites each line in four ordered steps, then writes all
     * lines to a same-named file in the external cache directory with no separator between them.
     * Example: with rec ["A"] and map A→[x, y], a line containing "A：" becomes <p class="stress
     * ">A：x,y</p>.
     */
    public static void  modifyFileContent(Context context, String fileName, List<String> rec, Map<String, List<String>> map, Map<String,String> hashMap){
        String line;
        List<String> list = new ArrayList<>(400);
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(
                    context.getResources().getAssets().open(fileName));
            BufferedReader  bufferedReader= new BufferedReader(inputStreamReader);
            while ((line = bufferedReader.readLine()) != null) {
                for (int i = 0; i < rec.size(); i++) {
                    // A match needs the full-width colon after the label, and the whole line is
                    // replaced, not just the label.
                    if (line.contains(rec.get(i) + "：")) {
                        List<String> zdzzgzz = map.get(rec.get(i));
                        StringBuilder zks = new StringBuilder();
                        for (int j = 0; j < zdzzgzz.size(); j++) {
                            zks.append(zdzzgzz.get(j));
                            if (j < zdzzgzz.size()-1)
                                zks.append(",");
                        }
                        line = "<p class=\"stress \">" + rec.get(i) + "：" + zks.toString() + "</p>";
                    }
                }
                // Only the first matching key in the map's iteration order applies, and this
                // output uses an ASCII colon plus a space.
                for (String key : hashMap.keySet()) {
                    if (line.contains(key + "：")) {
                        line = "<p class=\"stress \">" + key + ": " + hashMap.get(key) + "</p>";
                        break;
                    }
                }
                if (line.contains("2021")){
                    line = line.replace("2021",year);
                }
                if (line.contains("(农历")){
                    // The marker is three characters, so substring(i + 4) drops it plus the next
                    // character, where the new animal name goes. Example: "(农历牛年)" becomes "(农历" +
                    // getZodiac(year) + "年)". Only the first marker in a line is handled.
                    int i = line.indexOf("(农历");
                    String s = line.substring(0, i);
                    String s1 = line.substring(i + 4);
                    line = s + "(农历" + getZodiac(Integer.parseInt(year)) + s1;

                }
                list.add(line);
            }
            inputStreamReader.close();
            bufferedReader.close();
            // createNewFile leaves an existing file alone and FileOutputStream then truncates it,
            // so each run overwrites the previous output.
            File file = new File(context.getExternalCacheDir(), fileName);
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            for (int i = 0; i < list.size(); i++) {
                // Output is UTF-8, while the reader above decodes the asset with the platform
                // default charset.
                out.write(list.get(i).getBytes(StandardCharsets.UTF_8));
            }
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Maps year modulo 12 to one of twelve animal names; for example 2024 % 12 = 8 gives 龙. A
     * negative year leaves a negative remainder that matches no case and returns an empty string.
     */
    public static String getZodiac(int year){
        String zodiac = "";
        switch (year%12) {
            case 0:
                zodiac = "猴";
                break;
            case 1:
                zodiac = "鸡";
                break;
            case 2:
                zodiac = "狗";
                break;
            case 3:
                zodiac = "猪";
                break;
            case 4:
                zodiac = "鼠";
                break;
            case 5:
                zodiac = "牛";
                break;
            case 6:
                zodiac = "虎";
                break;
            case 7:
                zodiac = "兔";
                break;
            case 8:
                zodiac = "龙";
                break;
            case 9:
                zodiac = "蛇";
                break;
            case 10:
                zodiac = "马";
                break;
            case 11:
                zodiac = "羊";
                break;
        }
        return zodiac;
    }

    static {
        //获取当前日期
        @SuppressLint("SimpleDateFormat") String date = new SimpleDateFormat("yyyy-MM-dd").
                format(new Date(System.currentTimeMillis()));
        // Runs once at class load, so year reflects the date at load time, not at each
        // modifyFileContent call; a failure only prints the stack trace.
        try {
            //获取农历日期
            year = ChinaDate.solarToLunar(date, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
