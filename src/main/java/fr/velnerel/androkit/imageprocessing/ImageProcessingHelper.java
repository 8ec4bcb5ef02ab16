package fr.velnerel.androkit.imageprocessing;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a helper to apply the same operations on an image and get the corresponding identification.
 */
public class ImageProcessingHelper {

    /**
     * Null until the first processor is added; the methods below check for that.
     */
    private List<ImageProcessingInterface> IProcessorList;
    private String mIdentifiers = "";

    /**
     * Add an image processor to the image processing list. Identifiers of the processor added will be generated in a string
     *
     * @param ipi the image processor to be added
     */
    public void addImageProcessor(ImageProcessingInterface ipi) {
        if (ipi != null) {
            if (IProcessorList == null) {
                IProcessorList = new ArrayList<ImageProcessingInterface>();
            }

            IProcessorList.add(ipi);

            // Cached here and refreshed only when a processor is added.
            mIdentifiers = getIdentification();
        }
    }

    /**
     * delete all the list of the image processings to be applied
     */
    public void resetImageProcessorList() {
        // The list is created by addImageProcessor, so it may still be null here. The cached
        // identifiers are refreshed.
        if (IProcessorList != null) {
            IProcessorList.clear();
        }
        mIdentifiers = getIdentification();
    }

    /**
     * Apply all the image processings contained in the image processing list. Null is returned
     * if the source bitmap is null or have a dimension of 0.
     * Intermediate bitmaps are kept. Don't forget to free memory after use
     *
     * @param src bitmap on which all image processings have to be applied
     * @return processed bitmap
     */
    public Bitmap processAndKeepAllBitmap(Bitmap src) {
        if (src == null || src.getWidth() == 0 || src.getHeight() == 0) {
            return null;
        }

        // With no processors, src itself is returned.
        Bitmap output = src;
        if (IProcessorList != null) {
            for (ImageProcessingInterface ipi : IProcessorList) {
                output = ipi.process(output);
            }
        }

        return output;
    }

    /**
     * Apply all the image processings contained in the image processing list. Null is returned
     * if the source bitmap is null or have a dimension of 0.
     * Intermediate bitmaps are automatically destroyed
     *
     * @param src bitmap on which all image processings have to be applied
     * @return processed bitmap
     */
    public Bitmap process(Bitmap src) {
        if (src == null || src.getWidth() == 0 || src.getHeight() == 0) {
            return null;
        }

        Bitmap output = src;
        if (IProcessorList != null) {
            for (ImageProcessingInterface ipi : IProcessorList) {
                // Each processor recycles its input when it returns a new bitmap, so src is
                // recycled as well once a step replaces it.
                output = ipi.processAndDeleteSource(output);
            }
        }

        return output;
    }

    /**
     * Apply all the image processings contained in the image processing list. Null is returned
     * if the source bitmap is null or have a dimension of 0. Intermediate bitmaps are destroyed
     * during the process, the source bitmap is kept.
     * @param src bitmap on which all image processings have to be applied
     * @return processed bitmap
     */
    public Bitmap processAndDestroyInterBitmap(Bitmap src) {
        if (null == src || src.getWidth() == 0 || src.getHeight() == 0) {
            return null;
        }

        Bitmap output = src;
        if (IProcessorList != null && !IProcessorList.isEmpty()) {
            // The first step uses process() so src is kept; later steps recycle the intermediate
            // bitmaps. The list must not be empty here, or get(0) throws
            // IndexOutOfBoundsException.
            output = IProcessorList.get(0).process(output);

            for (int i = 1; i < IProcessorList.size(); i++) {
                output = IProcessorList.get(i).processAndDeleteSource(output);
            }
        }

        return output;
    }


    /**
     * Get identification of all image processings added
     *
     * @return identifier
     */
    public String getIdentification() {
        if (IProcessorList != null) {
            StringBuilder identifier = new StringBuilder();
            identifier.append("_");
            for (ImageProcessingInterface ipi : IProcessorList) {
                // For example, Scale(100, 50) then Reflection gives "_S_100_50_R" once the
                // trailing "_" is removed.
                identifier.append(ipi.getIdentification() + "_");
            }

            //Delete the last "_"
            identifier.deleteCharAt(identifier.lastIndexOf("_"));

            return identifier.toString();
        }

        return "";
    }

    /**
     * Get image processing identifiers
     *
     * @return the string of the identifiers
     */
    public String getIdentifiers() {
        return mIdentifiers;
    }

}
