// Stand-in for the captcha model of the app's captcha dialog (package of its captcha demo code,
// which is not here): a word captcha as the server hands it out. The picture (base64) shows the
// words of wordList, which the user clicks in order; token names this captcha in the check, and
// secretKey is the key the answer is sent under.
package com.example.verificationcodedemo.model;

import java.io.Serializable;
import java.util.List;

public class WordCaptchaGetIt implements Serializable {
    private String originalImageBase64;
    private String token;
    private String secretKey;
    private List<String> wordList;

    public String getOriginalImageBase64() {
        return originalImageBase64;
    }

    public String getToken() {
        return token;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public List<String> getWordList() {
        return wordList;
    }
}
