/*
 * Holds an image URL with an optional title, text, deep link and share settings, on top of Model's
 * ids and dates. An instance is made either empty or through ImageBuilder, whose chained setters
 * collect the fields that build copies in.
 */
package com.melvidor.care.db.model;

public class ImageDisplay extends Model {

    public static final String IMAGE_DISPLAY = "IMAGE_DISPLAY";
    public static final String IMAGE_DISPLAY_OBJECT = "IMAGE_DISPLAY_OBJECT";

    public String                   imageUrl;
    public String                   title;
    public String                   deepLink;
    public String                   text;
    public boolean                  enableShareButton;
    public String                   shareMessage;

    /**
     * The parcel reader creates instances through this constructor and then fills their fields.
     */
    public ImageDisplay() {}

    /**
     * Copies only the builder's six fields, so local_id stays 0 and remote_id and both dates stay
     * null.
     */
    public ImageDisplay(ImageBuilder builder) {
        this.imageUrl = builder.imageUrl;
        this.title = builder.title;
        this.deepLink = builder.deepLink;
        this.text = builder.text;
        this.enableShareButton = builder.enableShareButton;
        this.shareMessage = builder.shareMessage;
    }

    public static class ImageBuilder {

        private final String imageUrl;
        public String                   title;
        public String                   deepLink;
        public String                   text;
        public boolean                  enableShareButton;
        public String                   shareMessage;

        /**
         * A null URL throws IllegalStateException, so every builder that exists holds a non-null
         * URL.
         */
        public ImageBuilder(String imageUrl) {
            this.imageUrl = imageUrl;
            if (imageUrl == null) {
                throw new IllegalStateException("ImageURL cannot be null");
            }
        }

        public ImageBuilder title(String title) {
            this.title = title;
            return this;
        }

        public ImageBuilder text(String text) {
            this.text = text;
            return this;
        }

        public ImageBuilder deeplink(String deeplink) {
            this.deepLink = deeplink;
            return this;
        }

        public ImageBuilder shareMessage(String shareMessage) {
            this.shareMessage = shareMessage;
            return this;
        }

        public ImageBuilder enableShare(boolean enableShareButton) {
            this.enableShareButton = enableShareButton;
            return this;
        }

        /**
         * Each call makes a new ImageDisplay, so one builder can yield several objects with equal
         * values.
         */
        public ImageDisplay build() {
            return new ImageDisplay(this);
        }
    }

}
