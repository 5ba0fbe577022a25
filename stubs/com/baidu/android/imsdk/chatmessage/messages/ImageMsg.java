/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: an image message
 * (msgType 1) with its size in pixels; the thumbnail URL is the uploaded image's URL.
 */
package com.baidu.android.imsdk.chatmessage.messages;

public class ImageMsg extends RichMediaMsg {
    private final int width;
    private final int height;
    private String thumbUrl;

    public ImageMsg(String path, int width, int height) {
        super(1, path);
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    @Override
    public String getRecommendDescription() {
        return "[图片]";
    }
}
