/*
 * Carries the game's login settings (app id, key, server id, agent and screen orientation) into
 * the SDK. It is Parcelable so it can travel as an Intent extra, with writeToParcel and CREATOR
 * rebuilding it field by field.
 */
package com.lorvozo.info;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * 游戏传给sdk的登录信息
 */
public class SjyxLoginInfo implements Parcelable {
    private int appid;
    private String appkey;
    private String server_id;
    private String agent;
    private String oritation;

    public SjyxLoginInfo(int appid, String appkey, String server_id, String agent, String oritation) {
        this.appid = appid;
        this.appkey = appkey;
        this.server_id = server_id;
        this.agent = agent;
        this.oritation = oritation;
    }

    public int getAppid() {
        return appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getAgent() {
        return agent;
    }

    public String getOritation() {
        return oritation;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel: the int first, then the
        // four strings in constructor order.
        dest.writeInt(appid);
        dest.writeString(appkey);
        dest.writeString(server_id);
        dest.writeString(agent);
        dest.writeString(oritation);
    }

    public static final Parcelable.Creator<SjyxLoginInfo> CREATOR = new Parcelable.Creator<SjyxLoginInfo>() {
        public SjyxLoginInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads happen in the same order as the
            // writes.
            return new SjyxLoginInfo(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        public SjyxLoginInfo[] newArray(int size) {
            // Builds an array of this type; its entries start as null.
            return new SjyxLoginInfo[size];
        }
    };
}
