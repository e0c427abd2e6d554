package com.ld.sport.http.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;

import okhttp3.ResponseBody;

/**
 * Receives a DownLoadManager download: the bytes so far while it runs (progress), the name of the
 * file once it is saved as destDir/fileName (onName), then the body (onSuccess), or the failure
 * (onError).
 */
public abstract class ProgressCallBack<T> {
    private final String destDir;
    private final String fileName;

    public ProgressCallBack(String destDir, String fileName) {
        this.destDir = destDir;
        this.fileName = fileName;
    }

    public abstract void progress(long progress, long total);

    public abstract void onSuccess(T t);

    public abstract void onError(Throwable e);

    public abstract void onName(String name);

    /**
     * Writes the body to destDir/fileName, reporting progress as it goes, then calls onName.
     */
    void saveFile(ResponseBody body) throws IOException {
        File dir = new File(destDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + destDir);
        }
        long total = body.contentLength();
        long written = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream();
             OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                progress(written, total > 0 ? total : written);
            }
        }
        onName(fileName);
    }
}
