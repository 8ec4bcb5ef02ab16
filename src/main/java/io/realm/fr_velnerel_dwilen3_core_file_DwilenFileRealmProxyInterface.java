/*
 * Accessor pairs for the dwilen3 DwilenFile model, a type distinct from the dwilen2 DwilenFileR.
 * Here fileSize and fileHash are primitive ints rather than a long and an Integer.
 */
package io.realm;

public interface fr_velnerel_dwilen3_core_file_DwilenFileRealmProxyInterface {
    public long realmGet$fileDate();
    /**
     * nbChunkRead is the only boxed field among the numbers and flags, so it alone of them may be
     * null. The others read as 0 or false when unset.
     */
    public Integer realmGet$nbChunkRead();
    public int realmGet$status();
    public int realmGet$fileSize();
    public int realmGet$fileHash();
    public boolean realmGet$hasStopFrame();
    public String realmGet$dwilenId();
    public String realmGet$id();
    public boolean realmGet$isReadyToUpload();
    public long realmGet$streamingDuration();
    public String realmGet$fileName();
    public String realmGet$platformName();
    public void realmSet$fileDate(long value);
    public void realmSet$nbChunkRead(Integer value);
    public void realmSet$status(int value);
    public void realmSet$fileSize(int value);
    public void realmSet$fileHash(int value);
    public void realmSet$hasStopFrame(boolean value);
    public void realmSet$dwilenId(String value);
    public void realmSet$id(String value);
    public void realmSet$isReadyToUpload(boolean value);
    public void realmSet$streamingDuration(long value);
    public void realmSet$fileName(String value);
    public void realmSet$platformName(String value);
}
