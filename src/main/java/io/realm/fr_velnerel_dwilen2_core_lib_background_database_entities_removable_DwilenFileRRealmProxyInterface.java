/*
 * Accessor pairs through which Realm reads and writes the DwilenFileR model. Each realmGet$ has a
 * realmSet$ of the same type further down, and both must stay in step with the model's fields.
 */
package io.realm;

public interface fr_velnerel_dwilen2_core_lib_background_database_entities_removable_DwilenFileRRealmProxyInterface {
    public String realmGet$platformName();
    /**
     * fileDate, lastBlockId and fileHash use boxed types, so their columns accept null and callers
     * must check for null before unboxing. The long and int fields beside them are required and
     * read as 0 when unset.
     */
    public Long realmGet$fileDate();
    public int realmGet$lastDownloadTryCount();
    public int realmGet$lastUploadTryCount();
    public long realmGet$lastRemoveTry();
    public long realmGet$fileSize();
    public String realmGet$fileId();
    public int realmGet$status();
    public String realmGet$id();
    public Integer realmGet$lastBlockId();
    public String realmGet$dwilenId();
    public long realmGet$lastDownloadTry();
    public Integer realmGet$fileHash();
    public long realmGet$lastUploadTry();
    /**
     * Setters for the boxed fields accept null. The primitive setters cannot take null, so those
     * columns can only be set back to 0.
     */
    public void realmSet$platformName(String value);
    public void realmSet$fileDate(Long value);
    public void realmSet$lastDownloadTryCount(int value);
    public void realmSet$lastUploadTryCount(int value);
    public void realmSet$lastRemoveTry(long value);
    public void realmSet$fileSize(long value);
    public void realmSet$fileId(String value);
    public void realmSet$status(int value);
    public void realmSet$id(String value);
    public void realmSet$lastBlockId(Integer value);
    public void realmSet$dwilenId(String value);
    public void realmSet$lastDownloadTry(long value);
    public void realmSet$fileHash(Integer value);
    public void realmSet$lastUploadTry(long value);
}
