package fr.velnerel.ddi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean CONTINUOUS_INTEGRATION = false;
  public static final String APPLICATION_ID = "fr.velnerel.idealtester";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "idealtesterDwilen2345";
  public static final int VERSION_CODE = 461;
  public static final String VERSION_NAME = "1.7.5";
  // Fields from product flavor: company
  public static final String FLAVOR_company = "idealtester";
  // Fields from product flavor: dwilen
  public static final String FLAVOR_dwilen = "dwilen2345";
}
