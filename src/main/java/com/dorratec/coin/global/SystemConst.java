/*
 * Picks the server, mall and payment addresses and the signing keys for the build's environment.
 * Every URL getter checks the coin.server override first and then the environment constant, while
 * the keys follow only the environment. The download and picture paths are read once, when the
 * class is first loaded.
 */
package com.dorratec.coin.global;

public class SystemConst {

  public enum Environment {
    Develop,
    TEST,
    Release,
  }

  /**
   * Fixed at compile time; changing it moves every getter below to that environment's branch.
   */
  public static final Environment environment = Environment.Release;

  /**
   * 本机替代服务器的地址（系统属性coin.server，如 http://127.0.0.1:8080/）；未设置时使用上面环境的地址
   */
  public static String getServerOverride() {
    return System.getProperty("coin.server");
  }

  /**
   * 获取接口根路径
   */
  public static String getApiBaseUrl() {
    String url;

    // The override is joined with no separator, so it must end in '/'; for example, an override X/
    // gives X/api/.
    if (getServerOverride() != null) {
      url = getServerOverride() + "api/";
    } else if (environment == Environment.TEST) {
      url = "https://store.service-test.example/api/";
    } else if (environment == Environment.Develop) {
      url = "http://172.30.34.49:8074/";
    } else if (environment == Environment.Release) {
      url = "https://store.service.example/api/";
    } else {
      url = "http://172.30.34.49:8074/";
    }

    return url;
  }

  /**
   * 获取接口连接
   */
  public static String getApiUrl(String api) {
    String url;

    // The caller's path is appended to the server root, not to the api/ base; an override ending
    // in '/' with the path a/b gives that override followed by a/b.
    if (getServerOverride() != null) {
      url = getServerOverride() + api;
    } else if (environment == Environment.TEST) {
      url = "https://store.service-test.example/" + api;
    } else if (environment == Environment.Develop) {
      url = "http://172.30.34.49:8000/" + api;
    } else if (environment == Environment.Release) {
      url = "https://store.service.example/" + api;
    } else {
      url = "http://172.30.34.49:8000/" + api;
    }

    return url;
  }

  /**
   * 商城url
   */
  public static String getMallUrl() {
    String url;

    if (getServerOverride() != null) {
      // The result ends in code=, so callers append the code value directly.
      url = getServerOverride() + "mall/home?code=";
    } else if (environment == Environment.TEST) {
      url = "http://mall.partner-test.example?code=";
    } else if (environment == Environment.Develop) {
      url = "http://172.30.34.108:8080/home?code=";
    } else if (environment == Environment.Release) {
      url = "https://mall.shop.example/home?code=";
    } else {
      url = "http://172.30.34.108:8080/home?code=";
    }

    return url;

  }

  /**
   * 获取支付url，按开发、测试和生产环境区分
   */
  public static String getPayUrl() {
    String url;

    if (getServerOverride() != null) {
      url = getServerOverride() + "pay/";
    } else if (environment == Environment.TEST) {
      url = "https://pay.partner-test.example/";
    } else if (environment == Environment.Develop) {
      url = "http://pay.t.partner-test.example/";
    } else if (environment == Environment.Release) {
      url = "https://pay.partner.example/";
    } else {
      url = "http://pay.t.partner-test.example/";
    }

    return url;
  }

  /**
   * 获取各环境vstore对应的key
   */
  public static String getVstoreKey() {
    String key;

    if (environment == Environment.TEST || environment == Environment.Develop) {
      key = "YOUR_APP_KEY";
    } else {
      key = "YOUR_APP_KEY";
    }
    return key;
  }


  /**
   * 系统签名秘钥
   */
  public static String getSignKey() {
    // Test and develop builds share one signing key, while release uses its own.
    if (environment == Environment.TEST || environment == Environment.Develop) {
      return "YOUR_TEST_SIGN_KEY";
    } else {
      return "YOUR_SIGN_KEY";
    }

  }

  /**
   * 本地下载路径
   */
  public static final String downloadPath = android.os.Environment
      .getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

  /**
   * 本地图片路径
   */
  public static final String picturePath = android.os.Environment
      .getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).getAbsolutePath();

}
