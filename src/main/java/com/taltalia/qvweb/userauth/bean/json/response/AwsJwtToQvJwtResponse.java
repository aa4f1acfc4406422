/*
 * Response holding an int result code and a Data object with a token string and a long expire
 * value; data stays null when the reply carries none.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

public class AwsJwtToQvJwtResponse {
    private int result;
    private Data data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String token;
        /**
         * Held as a long rather than an int, so values above 2^31-1 still fit.
         */
        private long expire;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public long getExpire() {
            return expire;
        }

        public void setExpire(long expire) {
            this.expire = expire;
        }

    }
}
