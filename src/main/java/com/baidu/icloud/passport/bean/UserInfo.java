package com.baidu.icloud.passport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UserInfo implements Parcelable {
    public static final String KEY = "UserInfo";
    private final String name;
    private final String username;
    private final String uid;
    private String imageUrl;

    public UserInfo(String name, String username, String uid, String imgUrl) {
        this.name = name;
        this.username = username;
        this.uid = uid;
        this.imageUrl = imgUrl;
    }

    public final String getAvator() {
        String imgUrl;
        if (imageUrl == null || (imageUrl != null && imageUrl.length() == 0)) {
            imgUrl = "https://avatars.example/avatars/" + username;
        } else {
            imgUrl = imageUrl != null ? imageUrl : "";
        }
        return imgUrl;
    }

    public final boolean isRobot() {
        return (imageUrl != null) && (StringsKt.endsWith(imageUrl, ".png", false) ?
                (true) : (false));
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

    public final void setImageUrl(String str) {
        imageUrl = str;
    }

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

    public static final CREATOR CREATOR = new CREATOR(null);
    public static final class CREATOR implements Parcelable.Creator<UserInfo> {
        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public UserInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new UserInfo(parcel);
        }

        @Override
        public UserInfo[] newArray(int i) {
            return new UserInfo[i];
        }
    }
}
