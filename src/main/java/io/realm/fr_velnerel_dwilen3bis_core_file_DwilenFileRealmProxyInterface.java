package io.realm;

/**
 * Accessors for a stored file record: identifiers, size and hash, streaming duration, upload
 * readiness, status flags, the count of chunks read and the file date.
 */
public interface fr_velnerel_dwilen3bis_core_file_DwilenFileRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$fileName();
    public void realmSet$fileName(String value);
    public long realmGet$streamingDuration();
    public void realmSet$streamingDuration(long value);
    /**
     * fileSize and fileHash are primitive ints, so they are required and never null.
     */
    public int realmGet$fileSize();
    public void realmSet$fileSize(int value);
    public int realmGet$fileHash();
    public void realmSet$fileHash(int value);
    public String realmGet$platformName();
    public void realmSet$platformName(String value);
    public String realmGet$dwilenId();
    public void realmSet$dwilenId(String value);
    public boolean realmGet$isReadyToUpload();
    public void realmSet$isReadyToUpload(boolean value);
    public int realmGet$status();
    public void realmSet$status(int value);
    public boolean realmGet$hasStopFrame();
    public void realmSet$hasStopFrame(boolean value);
    /**
     * Unlike the other counters, nbChunkRead is a boxed Integer, so null can mean no count was
     * recorded, which is distinct from 0.
     */
    public Integer realmGet$nbChunkRead();
    public void realmSet$nbChunkRead(Integer value);
    public long realmGet$fileDate();
    public void realmSet$fileDate(long value);
}
