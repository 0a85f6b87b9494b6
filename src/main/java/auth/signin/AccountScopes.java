/*
 * Carries a list of scopes and an account name across a Parcel. writeToParcel stores them as
 * fields 1 and 2, and AccountScopesCreator reads the same ids back into a new instance.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import parceling.ParcelWriter;
import parceling.ParcelableBase;

public final class AccountScopes extends ParcelableBase {
    public static final Parcelable.Creator<AccountScopes> CREATOR = new AccountScopesCreator();

    private final List scopes;

    private final String accountName;

    public AccountScopes(List scopes, String accountName) {
        this.scopes = scopes;
        this.accountName = accountName;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        List scopes = this.scopes;
        // Fields are written between beginHeader and finishHeader, and finishHeader takes the
        // start position that beginHeader returned.
        int start = ParcelWriter.beginHeader(out);
        ParcelWriter.writeStringList(out, 1, scopes, false);
        ParcelWriter.writeString(out, 2, this.accountName, false);
        ParcelWriter.finishHeader(out, start);
    }
}
