/*
 * Pairs each result code string carried by server replies with a Chinese message. Replies whose
 * code matches SUCESS pass the API check, and any other code fails the request. The numbered
 * groups cover general, SMS, client and upload errors.
 */
package com.dorratec.coin.global;

public enum ErrorCodeEnum {
  /**
   * The only code counted as success; a reply with any other code is turned into an ApiException.
   */
  SUCESS("0000", "成功"),
  /**
   * Also given to client-side errors that arrive without a server code.
   */
  SYS_ERROR("1001", "系统错误"),
  SYS_MISSING_PAGE_START_COUNT("1002", "缺少起始记录数"),
  SYS_MISSING_PAGE_LIMIT_COUNT("1003", "缺少每页显示记录数"),
  SYS_INCORRECT_PAGE_START_COUNT("1004", "起始记录数要大于0"),
  SYS_INCORRECT_PAGE_LIMIT_COUNT("1005", "每页显示记录数要大于1"),
  SYS_MISSING_CURRENT_PAGE("1006", "缺少当前页"),
  SYS_INCORRECT_CURRENT_PAGE("1007", "当前页要大于0"),
  SYS_INVALID_SIGN("1008", "签名错误"),
  SYS_INVALID_TIME("1009", "时间戳格式错误"),
  SYS_MISSING_KEY("1010", "key不能为空"),
  SYS_INVALID_API("1011", "接口已失效"),
  SYS_PARAM_ERROR("1012", "参数错误"),
  CONNECTION_DENIED("1013", "服务器拒绝连接"),
  USER_INFORMATION_ANOMALY("1014", "用户信息异常，请联系客服"),
  READ_DATABASE_ERROR("1015", "读取数据库异常"),
  /**
   * From here to the next gap, codes concern SMS verification and mobile numbers.
   */
  INCORRECT_MESSAGE_CODE("2651", "短信验证码错误"),
  SEND_MESSAGE_FAILED("2652", "发送短信验证码失败"),
  MISSING_MOBILE_NUMBER("2653", "缺少手机号"),
  MISSING_MESSAGE_CODE("2654", "缺少手机验证码"),
  INVALID_MOBILE_NUMBER("2655", "手机号格式不对"),
  INVALID_SEND_MSG_TYPE("2656", "非法的发送类型"),
  VERIFICATION_CODE_FAILURE("2657", "验证码已失效"),

  /**
   * These codes cover the client type and app version checks.
   */
  INVALID_CLIENT_TYPE("2701", "非法的客户端类型"),
  MISSING_LASTEST_APP_VERSION("2702", "没有最新的app版本"),

  /**
   * These codes cover image and file uploads.
   */
  IMG_UPLOAD_TYPE_MISSING("3000", "upload_type参数缺失"),
  IMG_UPLOAD_PATH_MISSING("3001", "上传目录缺失"),
  IMG_UPLOAD_FILE_MISSING("3002", "上传文件缺失"),
  IMG_UPLOAD_FILE_FAILED("3003", "上传文件失败"),
  IMG_UPLOAD_FILES_EXCEED("3004", "上传文件数超过系统设置"),

  ;

  ErrorCodeEnum(String errorCode, String msg) {
    this.errorCode = errorCode;
    this.msg = msg;
  }

  private String errorCode;
  private String msg;

  public String getErrorCode() {
    return errorCode;
  }

  /**
   * Enum constants are single instances, so a setter changes the code or message for the whole
   * process.
   */
  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

}
