/**
 * Stand-in for the NetEase IM SDK (no usable version is served): a message's file. The sender's copy keeps
 * the local path; sending uploads the file to the stand-in's server store (its url), and the receiver
 * downloads it to {@link #getPathForSave()} with MsgService.downloadAttachment.
 */
package com.netease.nimlib.sdk.msg.attachment;

import android.net.Uri;

import com.netease.nimlib.sdk.ImServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.UUID;

public class FileAttachment implements MsgAttachment {

    /** The sender's local file, kept only on the sender's side. */
    private String path;
    /** Where the stand-in's server stores the uploaded file. */
    private String url;

    /** Attaches a local file; its server location is fixed now and filled when the message is sent. */
    public FileAttachment(File file) {
        path = file.getPath();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot) : "";
        url = Uri.fromFile(new File(ImServer.storageDir("server"), UUID.randomUUID() + extension)).toString();
    }

    /** Reads the form written by {@link #toJson(boolean)}. */
    public FileAttachment(String attach) {
        try {
            load(new JSONObject(attach));
        } catch (JSONException e) {
            // An unreadable attachment stays empty, as the SDK leaves it.
        }
    }

    /** The local file: the sender's own, or the downloaded copy; null while there is none. */
    public String getPath() {
        if (path != null && new File(path).exists()) {
            return path;
        }
        String saved = getPathForSave();
        return saved != null && new File(saved).exists() ? saved : null;
    }

    /** Where a download puts the file. */
    public String getPathForSave() {
        return url == null ? null : new File(ImServer.storageDir("file"), Uri.parse(url).getLastPathSegment()).getPath();
    }

    /** The downloaded thumbnail, null while there is none. */
    public String getThumbPath() {
        String thumb = getThumbPathForSave();
        return thumb != null && new File(thumb).exists() ? thumb : null;
    }

    /** Where a thumbnail download (or a thumbnail the app makes) goes. */
    public String getThumbPathForSave() {
        return url == null ? null : new File(ImServer.storageDir("thumb"), Uri.parse(url).getLastPathSegment()).getPath();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            save(json, send);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    protected void save(JSONObject json, boolean send) throws JSONException {
        if (!send) {
            json.putOpt("path", path);
        }
        json.putOpt("url", url);
    }

    protected void load(JSONObject json) {
        path = json.optString("path", null);
        url = json.optString("url", null);
    }
}
