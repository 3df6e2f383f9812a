/*
 * A parcelable value that pairs a sign-in type with the outcome of an earlier resolution step, and
 * GamesConnectClient.signIn sends it to the service. Equality, hashing and toString all cover both
 * fields. writeToParcel writes them as one safe-parcel object under field ids 1 and 2.
 */
package app.games;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.SafeParcelCreator;

import java.util.Arrays;

import app.common.CompositeHelper;
import parcels.ParcelReader;
import parcels.ParcelWriter;
import parcels.ParcelableBase;
import java.util.Objects;

public final class SignInResult extends ParcelableBase {
    public final int signInType;
    public final IntentResultParcel previousStepResolutionResult;

    public SignInResult(int signInType, IntentResultParcel previousStepResolutionResult) {
        this.signInType = signInType;
        this.previousStepResolutionResult = previousStepResolutionResult;
    }


    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SignInResult)) {
            return false;
        }
        SignInResult signInResult = (SignInResult) object;
        // Objects.equals lets a null previous result compare equal to another null, so two results
        // with the same type and no previous step are equal.
        return this.signInType == signInResult.signInType && Objects.equals(this.previousStepResolutionResult, signInResult.previousStepResolutionResult);
    }

    public final int hashCode() {
        // Hashes the same two fields equals compares, with the int boxed, so equal results hash
        // alike.
        return Arrays.hashCode(new Object[]{this.signInType, this.previousStepResolutionResult});
    }

    public final String toString() {
        CompositeHelper toStringHelper = new CompositeHelper(this);
        toStringHelper.addField(this.signInType, "signInType");
        toStringHelper.addField(this.previousStepResolutionResult, "previousStepResolutionResult");
        return toStringHelper.toString();
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position goes to finishObjectHeader after the last field, which closes the
        // object begun here.
        int headerPosition = ParcelWriter.beginObjectHeader(ParcelReader.OBJECT_ID, parcel);
        // Field 1 gets a header of size 4 and then the raw int, which matches the four bytes that
        // writeInt writes.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.signInType);
        ParcelWriter.writeParcelable(parcel, 2, this.previousStepResolutionResult, flags);
        ParcelWriter.finishObjectHeader(headerPosition, parcel);
    }

    public static final Parcelable.Creator<SignInResult> CREATOR = new SafeParcelCreator(10);
}
