// Replacement for the ad common library's FileUtils: files in named folders under the app's files dir.
package com.xiaomi.ad.common.util;

import android.content.Context;

import java.io.File;

public class FileUtils {
    public static File getFile(Context context, String folder, String name) {
        File dir = new File(context.getFilesDir(), folder);
        dir.mkdirs();
        return new File(dir, name);
    }
}
