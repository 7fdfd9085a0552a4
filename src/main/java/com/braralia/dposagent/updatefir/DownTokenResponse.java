/*
 * Carries one download_token string through a plain getter and setter pair, with no validation or
 * defaults.
 */
package com.braralia.dposagent.updatefir;

/*
getDownToken响应
 */
public class DownTokenResponse {

    private String download_token;

    public String getDownload_token() {
        return download_token;
    }

    public void setDownload_token(String download_token) {
        this.download_token = download_token;
    }

}
