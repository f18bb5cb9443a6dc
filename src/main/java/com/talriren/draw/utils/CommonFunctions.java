/*
 * Static helpers that convert colours between ints and hex strings, and that read and write
 * bitmaps in the folder named by Constants.folderName under external storage.
 */
package com.talriren.draw.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonFunctions {
    /**
     * Adds a missing leading #, so "ff0000" and "#ff0000" parse alike. A string Color.parseColor
     * cannot read throws IllegalArgumentException, and a null argument fails at startsWith.
     */
    public static int convertToColorInt(String argb) throws IllegalArgumentException {

        if (!argb.startsWith("#")) {
            argb = "#" + argb;
        }

        return Color.parseColor(argb);
    }

    /**
     * Each channel from Integer.toHexString is padded to two lowercase digits. For example,
     * 0x0A00FF10 turns alpha "a" into "0a" and red "0" into "00", giving #0a00ff10.
     */
    public static String convertToARGB(int color) {
        String alpha = Integer.toHexString(Color.alpha(color));
        String red = Integer.toHexString(Color.red(color));
        String green = Integer.toHexString(Color.green(color));
        String blue = Integer.toHexString(Color.blue(color));

        if (alpha.length() == 1) {
            alpha = "0" + alpha;
        }

        if (red.length() == 1) {
            red = "0" + red;
        }

        if (green.length() == 1) {
            green = "0" + green;
        }

        if (blue.length() == 1) {
            blue = "0" + blue;
        }

        return "#" + alpha + red + green + blue;
    }

    /**
     * Same padding as convertToARGB with the alpha channel dropped, giving #rrggbb.
     */
    public static String convertToRGB(int color) {
        String red = Integer.toHexString(Color.red(color));
        String green = Integer.toHexString(Color.green(color));
        String blue = Integer.toHexString(Color.blue(color));

        if (red.length() == 1) {
            red = "0" + red;
        }

        if (green.length() == 1) {
            green = "0" + green;
        }

        if (blue.length() == 1) {
            blue = "0" + blue;
        }

        return "#" + red + green + blue;
    }

    /**
     * Reads fileName from the folder under external storage; BitmapFactory.decodeFile returns null
     * when the file is missing or cannot be decoded.
     */
    public static Bitmap getBitmapFromSDCard(String fileName) {
        String extr = Environment.getExternalStorageDirectory().toString();
        File f = new File(extr + "/" + Constants.folderName);
        f = new File(f + "/" + fileName);
        return BitmapFactory.decodeFile(f.getAbsolutePath());
    }

    public static boolean saveBitmapToPNG(Bitmap bitmap) {
        File mFullPath;
        File mImagePath = new File(Environment.getExternalStorageDirectory() + "/" + Constants.folderName);

        if (!mImagePath.exists()) {  // Create the storage directory if it does not exist
            if (!mImagePath.mkdirs()) {
                return false;
            }
        }

        // The file name is the folder name, then this timestamp (day, month and year, an
        // underscore, then hour, minute and second), then .png.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("ddMMyyyy_HHmmss");
        String timestamp = timeStampFormat.format(new Date());

        mFullPath = new File(mImagePath.getPath() + File.separator + Constants.folderName + timestamp + Constants.PNG);
        try {
            FileOutputStream out = new FileOutputStream(mFullPath);
            // PNG is lossless, so the quality argument 90 has no effect. The method returns
            // whether compression succeeded, and an IOException from opening or closing the stream
            // gives false.
            boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            return saved;
        } catch (IOException e) {
            return false;
        }
    }
}
