// Stand-in for Google Maps SDK GoogleMapOptions: the parcelable options a map fragment is created with.
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

public final class GoogleMapOptions implements Parcelable {

    private Boolean useViewLifecycleInFragment;

    public GoogleMapOptions() {
    }

    public GoogleMapOptions useViewLifecycleInFragment(boolean useViewLifecycleInFragment) {
        this.useViewLifecycleInFragment = useViewLifecycleInFragment;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(useViewLifecycleInFragment);
    }

    public static final Creator<GoogleMapOptions> CREATOR = new Creator<GoogleMapOptions>() {
        @Override
        public GoogleMapOptions createFromParcel(Parcel in) {
            GoogleMapOptions options = new GoogleMapOptions();
            options.useViewLifecycleInFragment = (Boolean) in.readValue(Boolean.class.getClassLoader());
            return options;
        }

        @Override
        public GoogleMapOptions[] newArray(int size) {
            return new GoogleMapOptions[size];
        }
    };
}
