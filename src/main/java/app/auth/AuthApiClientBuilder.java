/*
 * Client factory for a Play services Api that builds a zzw from the context, looper, client
 * settings and both connection callbacks.
 */
package app.auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.auth_api_phone.zzw;

public final class AuthApiClientBuilder extends Api.AbstractClientBuilder
{
	public AuthApiClientBuilder()
	{
		super();
	}

	@Override
	public final Api.Client buildClient( Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks callbacks, OnConnectionFailedListener onConnectionFailedListener )
	{
		// The options argument must be NoOptions or null, otherwise this cast throws
		// ClassCastException before any client is made.
		Api.ApiOptions.NoOptions noOptions = ( Api.ApiOptions.NoOptions ) obj;
		return new zzw( context, looper, clientSettings, callbacks, onConnectionFailedListener );
	}
}
