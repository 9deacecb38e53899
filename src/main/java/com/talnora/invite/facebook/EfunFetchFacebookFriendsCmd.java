/*
 * A command whose execute fetches the given URL and stores the body, decoded as UTF-8, in the
 * inherited response field.
 */
package com.talnora.invite.facebook;

import com.talnora.core.task.command.abstracts.EfunCommand;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 按Graph API返回的分页地址取下一页好友；失败时response为空
 */
public class EfunFetchFacebookFriendsCmd extends EfunCommand {

    private static final long serialVersionUID = 1L;

    private final String url;

    public EfunFetchFacebookFriendsCmd(String url) {
        this.url = url;
    }

    @Override
    public void execute() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each get 15 seconds; a timeout throws out of execute and leaves
        // response unset here.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // Any status other than 200 yields an empty response instead of an exception.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                response = "";
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            response = out.toString("UTF-8");
        } finally {
            // This sits in finally so the connection is closed both on the early non-200 return
            // and when a read throws.
            connection.disconnect();
        }
    }
}
