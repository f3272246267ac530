package unnamed;

/**
 * 密码加密：登录、注册、重置密码发送的都是同一种摘要，注册后才能用同一密码登录
 */
public class PasswordCrypto {

    public static class CryptoBuilder {

        public static String encrypt(String password) {
            return Crypto.md5(password);
        }
    }
}
