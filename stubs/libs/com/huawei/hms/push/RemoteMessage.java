// Stand-in for Huawei HMS push (com.huawei.hms:push): a received push: its data string and, when it
// carries one, its notification.
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;
    private final Notification notification;

    /** body null = a data-only message (getNotification() returns null). */
    public RemoteMessage(String data, String body) {
        this.data = data == null ? "" : data;
        this.notification = body == null ? null : new Notification(body);
    }

    public String getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
