/*
 * Holds one user record that Android can pass between components as a Parcelable. The four strings
 * are written and read back in the fixed order name, username, uid, imageUrl. getAvator falls back
 * to a URL built from the username when no image URL is set.
 */
package com.baidu.icloud.passport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfo implements Parcelable {
    public static final String KEY = "UserInfo";
    private final String name;
    private final String username;
    private final String uid;
    /**
     * The only mutable field, changed through setImageUrl; getAvator and isRobot read it at call
     * time, so they follow later changes.
     */
    private String imageUrl;

    public UserInfo(String name, String username, String uid, String imageUrl) {
        this.name = name;
        this.username = username;
        this.uid = uid;
        this.imageUrl = imageUrl;
    }

    /**
     * A null or empty imageUrl yields the fixed avatar base followed by the username, so username
     * "alice" gives that base plus "alice"; any other imageUrl is returned unchanged.
     */
    public final String getAvator() {
        String avatar;
        if (imageUrl == null || (imageUrl != null && imageUrl.length() == 0)) {
            avatar = "https://avatars.example/avatars/" + username;
        } else {
            avatar = imageUrl != null ? imageUrl : "";
        }
        return avatar;
    }

    /**
     * Case-sensitive suffix test: "a.png" gives true, while "a.PNG" and a null imageUrl give
     * false.
     */
    public final boolean isRobot() {
        return (imageUrl != null) && imageUrl.endsWith(".png");
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getName() {
        return name;
    }

    public final String getUid() {
        return uid;
    }

    public final String getUsername() {
        return username;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Reads in the same order that writeToParcel writes; changing one side without the other
     * shifts every field into the wrong slot.
     */
    public UserInfo(Parcel parcel) {
        this(parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(name);
        parcel.writeString(username);
        parcel.writeString(uid);
        parcel.writeString(imageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final UserInfoCreator CREATOR = new UserInfoCreator();
    public static final class UserInfoCreator implements Parcelable.Creator<UserInfo> {
        private UserInfoCreator() {
        }

        @Override
        public UserInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new UserInfo(parcel);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    }
}
