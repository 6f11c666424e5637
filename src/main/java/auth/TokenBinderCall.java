/*
 * BinderCall that sends the stored scope through zze.zzb(binder).zzg and turns the returned Bundle
 * into an outcome. It returns Boolean.TRUE when the Error string maps to SUCCESS; otherwise it
 * throws an exception built from that string.
 */
package auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.zzl;
import com.google.android.gms.internal.auth.zzby;
import com.google.android.gms.internal.auth.zze;

import java.io.IOException;

public final class TokenBinderCall implements BinderCall {
  public final String scope;

  public TokenBinderCall(String scope) {
    this.scope = scope;
  }

  @Override
  public final Object execute(IBinder binder)
    throws RemoteException, GoogleAuthException, IOException {
    Bundle bundle = zze.zzb(binder).zzg(this.scope);
    zzl.d(bundle);
    String error = bundle.getString("Error");
    Intent intent = (Intent)bundle.getParcelable("userRecoveryIntent");
    zzby status = zzby.zza(error);
    if (zzby.SUCCESS.equals(status))
      return Boolean.TRUE;
    // When zzby.zzb accepts the status, the thrown UserRecoverableAuthException carries the
    // bundle's userRecoveryIntent; any other status becomes a plain GoogleAuthException.
    if (zzby.zzb(status)) {
      zzl.b.w("isUserRecoverableError status: ".concat(String.valueOf(status)));
      throw new UserRecoverableAuthException(error, intent);
    } 
    throw new GoogleAuthException(error);
  }
}
