package com.normevo.granitec.dao;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevo.granitec.R;
import com.normevo.granitec.callbacks.OnFetchData;
import com.normevo.granitec.utils.Utilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Shared by the managers: posts a call to the club's server as POST serverUrl + area + "/" + call
 * with a JSON object of the arguments, on one background thread, and hands the answer to the
 * callback on the main thread, so answers come back in the order asked. Files the server names are
 * fetched on the same thread.
 */
public abstract class BaseManager {

    /**
     * One thread: calls run one at a time in the order asked, so a slow call or download holds up
     * all later ones. Daemon, so it never keeps the process alive.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "server-calls");
            thread.setDaemon(true);
            return thread;
        }
    });
    protected static final Gson gson = new Gson();
    protected Context context;
    private String area;

    public BaseManager(Context context, String area) {
        this.context = context;
        this.area = area;
    }

    /**
     * Arguments as name, value pairs; each value is written with Gson.
     */
    protected static JsonObject args(Object... namesAndValues) {
        JsonObject arguments = new JsonObject();
        // Names must be Strings; a trailing name without a value is dropped. E.g. args("memberId",
        // 5, "token", "x") gives {"memberId":5,"token":"x"}; a null value is written as JSON null.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            arguments.add((String) namesAndValues[i], gson.toJsonTree(namesAndValues[i + 1]));
        }
        return arguments;
    }

    private String getServerUrl() {
        String serverUrl = Configuration.getInstance().getServerUrl();
        // A server address in Configuration wins over the built-in one. No slash is added before
        // area, so the address must end with its own.
        return serverUrl != null ? serverUrl : context.getString(R.string.server_url);
    }

    /**
     * type is what the caller casts getResponse() to; null leaves the payload out.
     */
    protected void post(String call, final JsonObject arguments, final Type type, final OnFetchData callBack) {
        // The address is fixed when the call is queued; a later server change does not reach
        // queued calls.
        final String url = getServerUrl() + area + "/" + call;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                deliver(fetch(url, arguments, type), callBack);
            }
        });
    }

    /**
     * Saves what the address serves into the file unless the file is there already, on the same
     * background thread; the answer's payload is the file, or the answer is not valid when the file
     * could not be had.
     */
    protected void download(final String url, final File file, final OnFetchData callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // An existing file is used as is. On failure the file is deleted, so a partial
                    // copy is not taken for a whole one next time.
                    if (!file.exists()) {
                        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                            copy(in, out);
                        }
                    }
                    deliver(new Response(true, null, file), callBack);
                } catch (Exception e) {
                    Utilities.log(e);
                    file.delete();
                    deliver(new Response(false, "Unable to load " + url, null), callBack);
                }
            }
        });
    }

    private static void deliver(final Response response, final OnFetchData callBack) {
        if (callBack != null) {
            // Always posted to the main thread, even when the work finished there; with no
            // callback nothing is posted.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.receivedData(response);
                }
            });
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
    }

    private Response fetch(String url, JsonObject arguments, Type type) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // 15 s to connect and 30 s to read; a timeout ends in the catch below as an invalid
            // answer.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(gson.toJson(arguments).getBytes(StandardCharsets.UTF_8));
            out.close();
            // Codes from 400 up read the error stream, so the server's JSON message still gets
            // parsed.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(in, bytes);
            in.close();
            // The body must be a JSON object; anything else throws and is reported like an
            // unreachable server.
            JsonObject answer = JsonParser.parseString(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonElement message = answer.get("message");
            JsonElement payload = answer.get("response");
            Object response = null;
            // The payload is parsed only when a type was given and the server sent a non-null one.
            if (type != null && payload != null && !payload.isJsonNull()) {
                response = gson.fromJson(payload, type);
            }
            // A missing "valid" counts as false; the message is null when absent or JSON null.
            return new Response(answer.has("valid") && answer.get("valid").getAsBoolean(),
                    message != null && !message.isJsonNull() ? message.getAsString() : null, response);
        } catch (Exception e) {
            Utilities.log(e);
            // Every failure, network or parsing, gives this same invalid answer; the exception is
            // only logged.
            return new Response(false, "Unable to reach the server, please try again.", null);
        } finally {
            // Runs on every path, success or failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
