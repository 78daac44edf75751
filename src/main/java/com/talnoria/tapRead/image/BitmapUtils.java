/*
 * Loads an image file, shrinks it by an integer factor toward 720x1280, and re-encodes it as JPEG
 * at falling quality until it is about 100 KB or less. It then decodes those bytes back into a new
 * Bitmap.
 */
package com.talnoria.tapRead.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapUtils {

    public static Bitmap loadScaledBitmap(Activity activity, Uri uri) throws FileNotFoundException, IOException {
        BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inJustDecodeBounds = true;
        ops.inDither = true;
        ops.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(uri.getPath(), ops);
        int srcWidth = ops.outWidth;
        int srcHeight = ops.outHeight;
        // A bounds-only decode sets outWidth and outHeight to -1 when the file cannot be decoded,
        // so null is returned.
        if (srcWidth == -1 || srcHeight == -1)
            return null;
        float desiredWidth = 720f ;
        float desiredHeight = 1280f ;
        // Integer downscale factor so the longer side fits within 720x1280
        int scale = 1;
        // Example: 2000x1500 gives scale 2 (2000/720 truncated). A square image matches neither
        // branch and keeps scale 1.
        if (srcWidth > srcHeight && srcWidth > desiredWidth)
            scale = (int)((float)srcWidth / desiredWidth);
        else if (srcWidth < srcHeight && srcHeight > desiredHeight)
            scale = (int)((float)srcHeight / desiredHeight);
        if (scale <= 0)
            scale = 1;
        BitmapFactory.Options ops2 = new BitmapFactory.Options();
        ops2.inDither = true;
        ops2.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bmp1 = BitmapFactory.decodeFile(uri.getPath(), ops2);
        // The whole bitmap is stretched into the smaller rect, and the rect named src is the
        // destination. An 800x600 source still reaches here with scale 1 and is copied at full
        // size.
        if (srcWidth > 720 || srcHeight > 1280) {
            Bitmap bmp2 = Bitmap.createBitmap(bmp1.getWidth() / scale, bmp1.getHeight() / scale,
                                              Bitmap.Config.RGB_565);
            Rect src = new Rect(0, 0, bmp1.getWidth() / scale, bmp1.getHeight() / scale);
            Canvas canvas2 = new Canvas(bmp2);
            canvas2.drawBitmap(bmp1, null, src, null);
            bmp1 = bmp2;
        }
        return compressBitmap(bmp1);
    }

    public static Bitmap compressBitmap(Bitmap src) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Lower the JPEG quality step by step until the data is at most 100 KB
        int quality = 100;
        // Sizes use integer KB, so the loop runs while the data is 101 KB or more. It re-encodes
        // at quality 100, 90 and so on down to 0, then stops whatever the size.
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();
            src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
            if (quality < 0)
                break;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(bais, null, null);
    }
}
