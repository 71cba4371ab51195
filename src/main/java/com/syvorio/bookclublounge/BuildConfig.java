package com.syvorio.bookclublounge;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syvorio.bookclublounge";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 182;
  public static final String VERSION_NAME = "3.1.19";
  public static final String BASE_URL = "https://lounge3.publisher.example";
  public static final String BEBE_BASE_API = "https://baby-api.kidsapp.example/";
  public static final String BEBE_BASE_URL = "https://baby.kidsapp.example/";
  public static final String BIZ777 = ".partner-one.example";
  public static final String BRAINCHECK = ".cognitive.example";
  public static final String DDALGICONG1 = ".kidsapp.example";
  public static final String DDALGICONG2 = ".kidsapp-kr.example";
  public static final String DDALGICONG3 = ".kidsapp-net.example";
  public static final String DDALGICONG_BASE_API = "https://api.kidsapp.example/";
  public static final String DDALGICONG_BASE_URL = "https://m.kidsapp.example/";
  public static final String GREENIFY_BASE = "eco-partner.example";
  public static final boolean IS_DEV_MOD = false;
  public static final boolean IS_RD_MOD = false;
  public static final String KITCHEN_BASE = "cooking.example";
  public static final String M_NAVER = "m.naver.com";
  public static final String M_NAVER_SITE = "m.site.naver.com";
  public static final String NOLBAL_BASE = "lounge.playground.example";
  public static final String NOLBAL_URL = "https://lounge.playground.example";
  public static final String PDF_GA_CAT = "momtkink_pdf_AOS";
  public static final String SECHA_BASE = "quiz-partner.example";
  public static final String SERVICE_ID = "SOTONG";
  public static final String URL_LOGIN = "/login/login.do";
  public static final String URL_MESSAGE = "https://talk.publisher.example:8098/msg.do?method=INDEX";
  public static final String URL_PM_CHECK = "/BOOKCLUB/PM/PM_LOUNGE_REAL.JSON";
  public static final String WJBOOK_BASE = "bookshop.example";
}
