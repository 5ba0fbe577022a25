/*
 * Marker host type for image messages; all of its members come from MessageActionConfig.
 */
package app.chat.image;

public interface ImageMsgHost extends MessageActionConfig {
}
