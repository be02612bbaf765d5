/*
 * Image file helpers used before upload. compressImageFile downsamples a large photo on decode and
 * turns it upright from its EXIF orientation. saveBitmapToFile then recompresses it as JPEG toward
 * 300 KB and writes it to an external cache directory. getFileFromUri resolves a file or content
 * Uri to a File path through MediaStore, and recycleBitmaps frees bitmaps. saveBitmapToFile
 * recycles the bitmap it is given, so callers must not use it afterwards.
 */
package app.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * 读取图片属性中的旋转角度，并按该角度旋转图片
     *
     * @param path 图片绝对路径
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmapByExif(String path, Bitmap bitmap) {
        // Any IOException while reading EXIF leaves the bitmap as passed in.
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            StringBuilder append = new StringBuilder().append(orientation).append("");
            int degree = 0;
            // Only the three pure rotations are handled. Flipped or transposed orientations keep
            // degree 0 and are returned unrotated.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
            if (degree != 0) {
                // 旋转图片
                Matrix m = new Matrix();
                m.postRotate(degree);
                // createBitmap returns a new bitmap and does not recycle the input here. The true
                // flag filters the rotated pixels.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), m, true);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 将图片保存到临时目录
     */
    public static File saveBitmapToFile(Bitmap bitmap, String type) {
        // 将处理过的图片添加到缓存目录中
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 先以最高质量压缩
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 90;
        // Starts from quality 100, then tries 90, 80 and so on down to 0 while the size in whole
        // KB exceeds 300. After quality 0 the counter becomes -10 and the loop ends, even if the
        // data is still larger. Because of integer division, up to 308223 bytes counts as 300 KB
        // and stops the loop.
        while ((baos.toByteArray().length / 1024) > 300 && quality >= 0) { //300k 以内
            baos.reset();//清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;//每次都减少10
        }
        // mkdirs' result is not checked, so a failure to create the directory shows only as a
        // printed exception during the write below.
        File cacheDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.lansabex.zdoaandroid/cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // The name is the current time in milliseconds with the given type as extension, though
        // the bytes are always JPEG.
        File tempFile = new File(cacheDir.getPath(), System.currentTimeMillis() + "." + type);
        try {
            FileOutputStream bos = new FileOutputStream(tempFile);
            try {
                bos.write(baos.toByteArray());
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The file is returned even if writing failed. The bitmap is recycled in every case, so it
        // cannot be drawn after this call.
        recycleBitmaps(bitmap);
        return tempFile;
    }

    public static String getFileExtension(String filePath) {
        // Takes everything after the last dot, lowercased, so "a/b.JPG" gives "jpg". With no dot,
        // lastIndexOf returns -1 and the whole path comes back lowercased.
        return filePath.substring(filePath.lastIndexOf('.') + 1).toLowerCase();
    }

    public static File getFileFromUri(Uri uri, Context context) {
        String path = null;
        // A file Uri is decoded and looked up in MediaStore images. A content Uri has the DATA
        // column of its first row read. Any other scheme returns null.
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID,
                                MediaStore.Images.ImageColumns.DATA},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                int dataIdx = 0;
                cur.moveToFirst();
                // When several rows match, the last row's id and DATA win. With no rows, path
                // keeps the decoded Uri path.
                while (!cur.isAfterLast()) {
                    index = cur.getInt(cur
                            .getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    dataIdx = cur
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                    cur.moveToNext();
                }
                cur.close();
                // The content Uri built from the id is only printed, not returned.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/"
                            + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            // An empty cursor leaves path null, and the method returns null.
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
            cursor.close();
            if (path != null) {
                return new File(path);
            }
        }
        return null;
    }

    /**
     * 压缩图片文件
     */
    public static File compressImageFile(String path) {
        // GIFs are returned untouched, since decoding to a Bitmap would keep only one frame.
        if (getFileExtension(path).endsWith("gif")) {
            return new File(path);
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true; // 只返回图片的高宽
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeFile(path, opts);
        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;
        int size = 1;
        // Scales by the longer side. A 4000x3000 landscape gives 4000/1080 = 3.7, truncated to 3,
        // which the decoder rounds down to the power of two 2. Square images and images within
        // 1080 wide or 1920 tall keep size 1.
        if (w > h && w > 1080.0F){//如果宽度大的话根据宽度固定大小缩放
            size = (int)(w/1080.0F);
        } else if (w < h && h > 1920.0F) {//如果高度高的话根据高度固定大小缩放
            size = (int)(h/1920.0F);
        }
        if (size <= 0)
            size = 1;
        opts.inSampleSize = size;

        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        // If the file cannot be decoded, the original file is returned uncompressed.
        if (bitmap == null) {
            return new File(path);
        }
        bitmap = rotateBitmapByExif(path, bitmap);
        // saveBitmapToFile recycles the bitmap it gets. When no rotation was needed, that is the
        // decoded bitmap itself.
        return saveBitmapToFile(bitmap, getFileExtension(path));
    }


    /**
     * 回收Bitmap资源
     */
    public static void recycleBitmaps(Bitmap... bitmaps) {
        // A null array and null or already recycled entries are skipped, so recycling the same
        // bitmap twice does nothing the second time.
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
