package com.ctrip.lib.speechrecognizer.model;

/**
 * The text recognized so far in a session.
 */
public class RecognizerResult {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "RecognizerResult{result='" + result + "'}";
    }
}
