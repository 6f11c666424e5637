/*
 * A single operation run against an IBinder that returns a result object or throws a remote, auth
 * or I/O error.
 */
package auth;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.auth.GoogleAuthException;

import java.io.IOException;

public interface BinderCall
{
  Object execute(IBinder binder)
    throws RemoteException, GoogleAuthException, IOException;
}
