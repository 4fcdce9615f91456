/*
 * Holds a customer and a nested pair of access and refresh tokens behind getters only; with no
 * setters, Gson-style reflection fills the private fields.
 */
package com.pritalia.datas.bean;

public class CognitoAuthentication {

    private User customer;
    private Tokens tokens;

    public User getCustomer() {
        return customer;
    }

    public Tokens getTokens() {
        return tokens;
    }

    public static class Tokens {

        private String accessToken;
        private String refreshToken;

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }
    }
}
