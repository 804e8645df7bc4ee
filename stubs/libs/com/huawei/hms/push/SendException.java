// Stand-in for Huawei HMS push (com.huawei.hms:push): the error given to HmsMessageService.onSendError.
package com.huawei.hms.push;

public class SendException extends Exception {
    private final int errorCode;

    public SendException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
