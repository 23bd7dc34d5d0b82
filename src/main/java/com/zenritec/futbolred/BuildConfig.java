package com.zenritec.futbolred;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenritec.futbolred";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 16;
  public static final String VERSION_NAME = "2.0.2";
  public static final String URL_GRILL = "https://m.sportsportal.example/parrilla-de-futbol?version=app&";
  public static final String URL_MASTER = "https://m.sportsportal.example?version=app&";
  public static final String URL_TABLES = "https://m.sportsportal.example/tabla-de-posiciones/liga-aguila?version=app&";
}
