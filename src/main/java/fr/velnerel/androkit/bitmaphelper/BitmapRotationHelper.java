package fr.velnerel.androkit.bitmaphelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import fr.velnerel.androkit.log.OKLog;
import fr.velnerel.androkit.utils.MemoryUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Rotate an image according to its EXIF orientation using BitmapRotationHelper.Builder with parameters.<br>
 * - Context context => Context (Application, Activity...)<br>
 * - String tmpImageFolder => The private folder where the rotated image is saved<br>
 * - boolean autoSubsample = false => Retry with a bigger subsample when memory is missing<br>
 * - int subsampleStep = 2 => Value added to the subsample at each retry<br>
 * - int maxSubSample = 8 => Highest subsample tried<br>
 */
public final class BitmapRotationHelper {

    private static final String TAG = "BitmapRotationHelper";
    // 4 => 4 bytes per pixel: the red, green, blue and alpha channels
    private static final int PIXEL_MULTIPLICATER = 4;

    private boolean mAutoSubsample;
    private int mSubsampleStep;
    private int mMaxSubSample;
    private String mTmpImagePath;
    private Context mContext;

    private BitmapRotationHelper() {
    }

    /**
     * Defaults: no auto subsampling, step 2, max 8. Values are stored as given, without range
     * checks.
     */
    public static class Builder {

        private Context mContext;
        private String mTmpImageFolder;
        private boolean mAutoSubsample = false;
        private int mSubsampleStep = 2;
        private int mMaxSubSample = 8;

        public Builder(Context context, String tmpImageFolder) {
            mContext = context;
            mTmpImageFolder = tmpImageFolder;
        }

        public Builder setAutoSubSampleIfNeeded(boolean autoSubsample) {
            mAutoSubsample = autoSubsample;
            return this;
        }

        public Builder setSubSampleStep(int mSubsampleStep) {
            this.mSubsampleStep = mSubsampleStep;
            return this;
        }

        public Builder setMaxSubSample(int maxSubSample) {
            mMaxSubSample = maxSubSample;
            return this;
        }

        public BitmapRotationHelper build() {
            BitmapRotationHelper mBitmapHelperRotationHelper = new BitmapRotationHelper();
            mBitmapHelperRotationHelper.mContext = mContext;
            // The folder name is kept as mTmpImagePath and resolved through getDir at each save or
            // delete.
            mBitmapHelperRotationHelper.mTmpImagePath = mTmpImageFolder;
            mBitmapHelperRotationHelper.mAutoSubsample = mAutoSubsample;
            mBitmapHelperRotationHelper.mSubsampleStep = mSubsampleStep;
            mBitmapHelperRotationHelper.mMaxSubSample = mMaxSubSample;
            return mBitmapHelperRotationHelper;
        }

    }

    /**
     * Rotate an image using the builder parameters
     * @param imagePathToProcess
     * @param tmpImageSuffix
     * @return The rotation data, or null if the image bounds couldn't be read
     */
    public RotateData rotateImage(String imagePathToProcess, String tmpImageSuffix) {
        if (OKLog.DEBUG) {
            Log.d(TAG, "rotateImage - imagePathToProcess=" + imagePathToProcess);
        }

        // The result is returned for every outcome except a failure to read the bounds.
        RotateData mRotateData = new RotateData();

        // Get the width and height in order to calculate the current RAM need
        int width = -1;
        int height = -1;

        // Decode only the width & height
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Only outWidth/outHeight are filled and no pixels are allocated. An undecodable file
            // yields -1 for both rather than throwing.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePathToProcess, bounds);
            width = bounds.outWidth;
            height = bounds.outHeight;

        } catch (Exception e) {
            if (OKLog.DEBUG) {
                Log.e(TAG, "rotateImage - " + e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        // Calcul of the RAM needed, 1 pixel => 4 bytes
        long originalImageLength = PIXEL_MULTIPLICATER * (width * height);
        if (OKLog.DEBUG) {
            Log.d(TAG, "rotateImage originalImageLength=" + originalImageLength);
        }

        Bitmap preRotatedBitmap = null;
        Bitmap rotatedBitmap = null;
        boolean continueSubsampling = true;
        int currentSubsample = 1;
        String imagePathToSave = imagePathToProcess;

        try {
            ExifInterface exif = new ExifInterface(imagePathToProcess);
            String rotation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            int rotationAngleLocal = -1;
            boolean needToRotate = false;

            // ExifInterface returns null when the orientation tag is missing, and parseInt then
            // throws NumberFormatException. The generic catch below handles it, so such images
            // come back with their original path and isNewImage false.
            switch (Integer.parseInt(rotation)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                needToRotate = true;
                rotationAngleLocal = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                needToRotate = true;
                rotationAngleLocal = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                needToRotate = true;
                rotationAngleLocal = 270;
                break;
            case ExifInterface.ORIENTATION_UNDEFINED:
            default:
                needToRotate = false;
                rotationAngleLocal = -1;
                break;
            }

            // Image has no EXIF information or rotation is not needed
            if (!needToRotate || rotationAngleLocal == -1) {
                if (OKLog.DEBUG) {
                    Log.d(TAG, "rotateImage - no need to rotate image");
                }
            } else {
                if (OKLog.DEBUG) {
                    Log.d(TAG, "rotateImage - rotation is needed with an angle of = " + rotationAngleLocal);
                }

                // This block will manage OutOfMemoryError and will try to catch
                // it and manage it correctly. The idea is to find a way to play
                // with subsampling in order to decrease the needed memory
                while (continueSubsampling) {
                    try {
                        // Only retry with a bigger subsample when auto subsampling is enabled
                        continueSubsampling = mAutoSubsample;
                        if (OKLog.DEBUG) {
                            Log.d(TAG, "rotateImage current subsample=" + currentSubsample);
                        }

                        // Skipping this check would let the decode below attempt a full-size
                        // allocation.
                        if (originalImageLength != -1) {
                            // Take care to allocate twice the original bitmap because both the
                            // original and the rotated bitmaps are kept in memory
                            long imageLength = (originalImageLength / ((long) currentSubsample * currentSubsample)) * 2L;
                            if (imageLength < MemoryUtils.getTheoreticalFreeSize()) {
                                if (OKLog.DEBUG) {
                                    Log.d(TAG,
                                            "Enough space (" + MemoryUtils.getTheoreticalFreeSize() / 1024 / 1024 + "M) " +
                                            "available yet to allocate " + imageLength / 1024 / 1024 + "M for Bitmap rotation" +
                                            " (Original size = " + 2 * originalImageLength / 1024 / 1024 + "M)");
                                }
                            } else {
                                if (OKLog.DEBUG) {
                                    Log.d(TAG,
                                            "Impossible to allocate " + imageLength / 1024 / 1024 +
                                            "M because there is " + MemoryUtils.getTheoreticalFreeSize() / 1024 / 1024 +
                                            "M available yet");
                                }
                                // With the defaults (start 1, step 2, max 8), the subsamples tried
                                // are 1, 3, 5 and 7. Past the max, the loop ends without decoding,
                                // and the original path is returned with isNewImage false.
                                currentSubsample += mSubsampleStep;
                                if (currentSubsample > mMaxSubSample) {
                                    continueSubsampling = false;
                                }
                                // continue re-runs the memory check with the larger subsample
                                // before any decode.
                                continue;
                            }
                        }

                        BitmapFactory.Options option = new BitmapFactory.Options();
                        option.inSampleSize = currentSubsample;

                        // If decodeFile returns null, the next line throws, and the outer generic
                        // catch leaves the result as not rotated.
                        preRotatedBitmap = BitmapFactory.decodeFile(imagePathToProcess, option);
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotationAngleLocal);
                        // The source and rotated bitmaps coexist here, which is why the estimate
                        // above is doubled.
                        rotatedBitmap = Bitmap.createBitmap(preRotatedBitmap, 0, 0, preRotatedBitmap.getWidth(),
                                preRotatedBitmap.getHeight(), matrix, true);

                        mRotateData.width = rotatedBitmap.getWidth();
                        mRotateData.height = rotatedBitmap.getHeight();

                        // Save the image to the app data private directory
                        imagePathToSave = saveBitmapToFile(rotatedBitmap, tmpImageSuffix);

                        // No need to continue the OutOfMemoryError catching
                        continueSubsampling = false;

                        // A rotated image was created
                        mRotateData.isNewImage = true;
                    } catch (OutOfMemoryError e) {
                        // In that case we need a bit more memory so we try to subsampling
                        // the image
                        if (OKLog.DEBUG) {
                            Log.e(TAG, "rotateImage exception==" + e);
                        }
                        // A retry decodes the whole file again at the larger subsample. The
                        // previous decode is released first, not reused.
                        if (preRotatedBitmap != null) {
                            preRotatedBitmap.recycle();
                            preRotatedBitmap = null;
                        }
                        currentSubsample += mSubsampleStep;
                        if (currentSubsample > mMaxSubSample) {
                            continueSubsampling = false;
                        }
                    }
                }
            }
        } catch (IOException e) {
            if (OKLog.DEBUG) {
                Log.e(TAG, "rotateImage - " + e.getMessage());
            }
        } catch (Exception e) {
            if (OKLog.DEBUG) {
                Log.e(TAG, "rotateImage - " + e.getMessage());
            }
        } finally {
            // Destroy the unused rotatedBitmap / preRotatedBitmap
            if (rotatedBitmap != null) {
                // Neither bitmap is handed to the caller; only the saved file path leaves this
                // method, so both are always released here.
                rotatedBitmap.recycle();
            }
            if (preRotatedBitmap != null) {
                preRotatedBitmap.recycle();
            }
        }

        // The path is the source file when nothing was rotated, and null when the save failed
        // after a successful rotation.
        mRotateData.path = imagePathToSave;
        if (OKLog.DEBUG) {
            Log.d(TAG, "rotateImage - final data = " + mRotateData);
        }
        return mRotateData;
    }

    /**
     * width and height stay 0 unless a rotated bitmap was created. isNewImage is true only after
     * the rotate-and-save path ran.
     */
    public static class RotateData {
        public String path;
        public int width;
        public int height;
        public boolean isNewImage;

        @Override
        public String toString() {
            return "RotateData [path=" + path + ", width=" + width + ", height=" + height + ", isNewImage="
                    + isNewImage + "]";
        }
    }

    private String saveBitmapToFile(Bitmap bmp, String tmpImageSuffix) {
        FileOutputStream fOut = null;
        String completeTmpFilePath;
        File tmpImageFile = getDestinationFile(tmpImageSuffix);
        completeTmpFilePath = tmpImageFile.getPath();

        if (OKLog.DEBUG) {
            Log.d(TAG, "saveBitmapToFile start completeTmpFilePath=" + completeTmpFilePath);
        }

        try {
            // FileOutputStream truncates an existing file, so reusing a suffix replaces the
            // previous rotated image.
            fOut = new FileOutputStream(tmpImageFile);
            if (OKLog.DEBUG) {
                Log.d(TAG, "saveBitmapToFile directory=" + tmpImageFile.getPath());
            }
            // Always written as JPEG at quality 100, whatever the source format. The pixels are
            // already upright, so no orientation tag is needed.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        } catch (Exception e) {
            if (OKLog.DEBUG) {
                Log.e(TAG, "saveBitmapToFile exception=" + e.getMessage());
                e.printStackTrace();
            }
            // Do not give back the path
            completeTmpFilePath = null;
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (OKLog.DEBUG) {
            Log.d(TAG, "saveBitmapToFile end completeTmpFilePath=" + completeTmpFilePath);
        }
        return completeTmpFilePath;
    }

    /**
     * The first boolean in the return value is true if there was a file to delete, the second one
     * is true if the deletion was a success
     * @param context
     * @param tmpImageFileName
     * @return
     */
    public Pair<Boolean, Boolean> deleteTmpFile(Context context, String tmpImageFileName) {
        if (OKLog.DEBUG) {
            Log.d(TAG, "deleteTmpFile tmpImageFileName=" + tmpImageFileName);
        }

        // Delete the temporary file
        boolean success = false;
        boolean fileFound = false;

        if (context != null && !TextUtils.isEmpty(tmpImageFileName)) {
            // The file is resolved with the builder's mContext and folder. The context argument
            // only guards against null here.
            File fileToDelete = getDestinationFile(tmpImageFileName);
            if (fileToDelete != null && fileToDelete.exists()) {
                fileFound = true;
                success = fileToDelete.delete();
                if (!success) {
                    if (OKLog.DEBUG) {
                        Log.e(TAG, "deleteTmpFile - The temporary file couldn't be deleted");
                    }
                }
            } else {
                fileFound = false;
                if (OKLog.DEBUG) {
                    Log.e(TAG, "deleteTmpFile file do not exist");
                }
            }
        } else {
            fileFound = false;
            success = false;
        }

        // Returns (false, false) when the context is null or the name is empty, and (true, false)
        // when the file exists but delete fails.
        return new Pair<>(fileFound, success);
    }

    private File getDestinationFile(String suffix) {
        // getDir creates the private folder when it is missing. The suffix is used as the whole
        // file name inside it.
        File directory = mContext.getDir(mTmpImagePath, Context.MODE_PRIVATE);
        File dest = new File(directory, suffix);
        if(OKLog.DEBUG) {
            Log.d(TAG, "getDestinationFile dest=" + dest.getPath());
        }
        return dest;
    }

}
