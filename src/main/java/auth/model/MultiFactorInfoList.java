/*
 * Keeps a user's second factors split into phone and TOTP lists, so they can be written to a
 * Parcel as two typed lists and merged back into one list on request. fromInfos sorts a mixed list
 * by runtime type. The constructor is the one marked for the SafeParcelable creator, and it swaps
 * a null list for an empty one. writeToParcel writes the lists under field ids 1 and 2, matching
 * the constructor's parameter ids.
 */
package auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.List;

@SafeParcelable.Class(creator = "MultiFactorInfoListCreator")
public final class MultiFactorInfoList extends AbstractSafeParcelable {

    public static final Parcelable.Creator<MultiFactorInfoList> CREATOR = new MultiFactorInfoListCreator();

    @SafeParcelable.Field(id = 1, getter = "getPhoneMultiFactorInfoList")
    private final List<com.google.firebase.auth.PhoneMultiFactorInfo> phoneMultiFactorInfoList;

    @SafeParcelable.Field(id = 2, getter = "getTotpMultiFactorInfoList")
    private final List<com.google.firebase.auth.TotpMultiFactorInfo> totpMultiFactorInfoList;

    @SafeParcelable.Constructor
    MultiFactorInfoList(
            @SafeParcelable.Param(id = 1) List<com.google.firebase.auth.PhoneMultiFactorInfo> phoneMultiFactorInfoList,
            @SafeParcelable.Param(id = 2) List<com.google.firebase.auth.TotpMultiFactorInfo> totpMultiFactorInfoList) {
        // A null list becomes an empty mutable list, so the loops in getFactors never meet null.
        this.phoneMultiFactorInfoList = phoneMultiFactorInfoList == null ? new ArrayList<>() : phoneMultiFactorInfoList;
        this.totpMultiFactorInfoList = totpMultiFactorInfoList == null ? new ArrayList<>() : totpMultiFactorInfoList;
    }

    public static MultiFactorInfoList fromInfos(List<com.google.firebase.auth.MultiFactorInfo> infos) {
        // Null or empty input returns null rather than an empty MultiFactorInfoList, so callers
        // must check the result.
        if (infos != null && !infos.isEmpty()) {
            List<com.google.firebase.auth.PhoneMultiFactorInfo> phoneInfos = new ArrayList<>();
            List<com.google.firebase.auth.TotpMultiFactorInfo> totpInfos = new ArrayList<>();
            for (com.google.firebase.auth.MultiFactorInfo info : infos) {
                // Items of any other subtype fall through both checks and are dropped. For
                // example, one phone, one TOTP and one other info give lists of sizes 1 and 1.
                if (info instanceof com.google.firebase.auth.PhoneMultiFactorInfo) {
                    phoneInfos.add((com.google.firebase.auth.PhoneMultiFactorInfo) info);
                } else if (info instanceof com.google.firebase.auth.TotpMultiFactorInfo) {
                    totpInfos.add((com.google.firebase.auth.TotpMultiFactorInfo) info);
                }
            }
            return new MultiFactorInfoList(phoneInfos, totpInfos);
        } else {
            return null;
        }
    }

    /**
     * Builds a new list on every call, with phone factors first and then TOTP factors, each in
     * stored order. Adding to or removing from the returned list leaves this object's own lists
     * unchanged.
     */
    public final List<com.google.firebase.auth.MultiFactorInfo> getFactors() {
        List<com.google.firebase.auth.MultiFactorInfo> factors = new ArrayList<>();
        for (com.google.firebase.auth.PhoneMultiFactorInfo multiFactorInfo : this.phoneMultiFactorInfoList) {
            factors.add(multiFactorInfo);
        }

        for (com.google.firebase.auth.TotpMultiFactorInfo multiFactorInfo : this.totpMultiFactorInfoList) {
            factors.add(multiFactorInfo);
        }

        return factors;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // beginObjectHeader returns the header position so that finishObjectHeader can fill in the
        // written length. Both field writes must stay between these two calls.
        int dataPosition = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeTypedList(dest, 1, this.phoneMultiFactorInfoList, false);
        SafeParcelWriter.writeTypedList(dest, 2, this.totpMultiFactorInfoList, false);
        SafeParcelWriter.finishObjectHeader(dest, dataPosition);
    }
}
