/*
 * Defines a Binder interface under the custom-tabs callback descriptor, with a stub that decodes
 * incoming transactions and a proxy that encodes outgoing calls. Every nullable Parcelable travels
 * behind an int flag: 1 means the object follows and 0 means null. Codes 4 and 5 go to
 * onMessageChannelReady and onPostMessage, and those are the only codes the proxy sends. Codes 2,
 * 3, 6 and 7 require the stub to be a MediaBrowserStub and do nothing when its service is null.
 * Codes 2, 3 and 6 post a runnable to the stub's handler, while code 7 calls the service directly
 * on the binder thread.
 */
package customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import mediabrowser.ConnectionRunnable;
import mediabrowser.ConnectionState;
import mediabrowser.CustomActionRunnable;
import mediabrowser.DisconnectRunnable;
import mediabrowser.MediaBrowserStub;

public interface CustomTabsCallback extends IInterface {
	void onPostMessage(Bundle bundle, String message) throws RemoteException;

	void onMessageChannelReady(Bundle bundle) throws RemoteException;

	abstract class CustomTabsCallbackStub extends Binder implements CustomTabsCallback {
		private static final String DESCRIPTOR = "android.support.customtabs.ICustomTabsCallback";
		public static final int NO_DEFAULT_IMPL = 0;

		/** Construct the stub at attach it to the interface. */
		public CustomTabsCallbackStub() {
			// Registering under DESCRIPTOR lets queryLocalInterface in the same process hand back
			// this object itself.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an android.support.customtabs.ICustomTabsCallback interface,
		 * generating a proxy if needed.
		 */
		public static CustomTabsCallback asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// A local match skips marshalling entirely; a binder from another process gets wrapped
			// in a proxy instead.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof CustomTabsCallback))) {
				return ((CustomTabsCallback) iin);
			}
			return new CustomTabsCallbackProxy(obj);
		}

		@Override
		public final IBinder asBinder() {
			return (this);
		}

		@Override
		public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				// Answers the standard interface query with the descriptor string.
				case INTERFACE_TRANSACTION: {
					reply.writeString(DESCRIPTOR);
					return true;
				}

				case 2: {
					// Checks the token that the proxy wrote with writeInterfaceToken before any
					// argument is read.
					data.enforceInterface(DESCRIPTOR);
					final int _arg0 = data.readInt();
					Bundle _arg1;
					if ((0 != data.readInt())) {
						_arg1 = Bundle.CREATOR.createFromParcel(data);
					} else {
						_arg1 = null;
					}

					// The cast throws if this stub is not a MediaBrowserStub; when service is null
					// the call is dropped but still reported as a success.
					MediaBrowserStub stub = (MediaBrowserStub) this;
					if (stub.service != null) {
						stub.handler.post(new ConnectionRunnable(stub, _arg0, _arg1));
					}

					reply.writeNoException();
					return true;
				}

				case 3: {
					data.enforceInterface(DESCRIPTOR);
					final String _arg0 = data.readString();
					Bundle _arg1;
					if ((0 != data.readInt())) {
						_arg1 = Bundle.CREATOR.createFromParcel(data);
					} else {
						_arg1 = null;
					}

					MediaBrowserStub stub = (MediaBrowserStub) this;
					if (stub.service != null) {
						stub.handler.post(new CustomActionRunnable(stub, _arg0, _arg1));
					}

					reply.writeNoException();
					return true;
				}

				case 4: {
					data.enforceInterface(DESCRIPTOR);
					Bundle _arg0;
					if ((0 != data.readInt())) {
						_arg0 = Bundle.CREATOR.createFromParcel(data);
					} else {
						_arg0 = null;
					}

					this.onMessageChannelReady(_arg0);
					reply.writeNoException();
					return true;
				}

				case 5: {
					data.enforceInterface(DESCRIPTOR);
					final String _arg0 = data.readString();
					Bundle _arg1;
					if ((0 != data.readInt())) {
						_arg1 = Bundle.CREATOR.createFromParcel(data);
					} else {
						_arg1 = null;
					}

					// On the wire the message comes before the bundle, but the method takes the
					// bundle first; the proxy writes them in that same wire order.
					this.onPostMessage(_arg1, _arg0);
					reply.writeNoException();
					return true;
				}

				case 6: {
					data.enforceInterface(DESCRIPTOR);
					final int _arg0 = data.readInt();
					Uri _arg1;
					if ((0 != data.readInt())) {
						_arg1 = Uri.CREATOR.createFromParcel(data);
					} else {
						_arg1 = null;
					}

					// The boolean arrives as an int, and any nonzero value means true.
					final boolean _arg2 = (0 != data.readInt());
					Bundle _arg3;
					if ((0 != data.readInt())) {
						_arg3 = Bundle.CREATOR.createFromParcel(data);
					} else {
						_arg3 = null;
					}

					MediaBrowserStub stub = (MediaBrowserStub) this;
					if (stub.service != null) {
						stub.handler.post(new DisconnectRunnable(stub, _arg0, _arg1, _arg2, _arg3));
					}

					reply.writeNoException();
					return true;
				}

				case 7: {
					data.enforceInterface(DESCRIPTOR);
					final String _arg0 = data.readString();
					Bundle _arg1;
					if ((0 != data.readInt())) {
						_arg1 = Bundle.CREATOR.createFromParcel(data);
					} else {
						_arg1 = null;
					}

					// Unlike codes 2, 3 and 6, this one runs on the calling binder thread instead
					// of being posted to the handler.
					ConnectionState service = ((MediaBrowserStub) this).service;
					if (service != null) {
						service.sendCustomAction(_arg1, _arg0);
					}
					reply.writeNoException();
					// After the no-exception header, the reply carries an int result of 0.
					reply.writeInt(0);
					return true;
				}
			}
			// Any code not handled above falls through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Client side: each method writes the token and then the arguments in the order the stub's
		 * matching case reads them, and sends them through remote.transact.
		 */
		public static final class CustomTabsCallbackProxy implements CustomTabsCallback {

			public final IBinder remote;

			public CustomTabsCallbackProxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public final void onPostMessage(Bundle bundle, String message) throws RemoteException {
				// Both parcels come from the pool and are recycled in finally, even when transact
				// or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(message);
					if ((bundle != null)) {
						_data.writeInt(1);
						bundle.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					if (!remote.transact(5, _data, _reply, 0)) {
						int ignored = NO_DEFAULT_IMPL;
					}
					// Rethrows any exception the stub wrote into the reply; the stub's cases write
					// no exception, so this normally returns quietly.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			/** Returns the remote binder. */
			@Override
			public final IBinder asBinder() {
				// Returns the wrapped remote binder rather than the proxy itself.
				return this.remote;
			}

			@Override
			public final void onMessageChannelReady(Bundle bundle) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if ((bundle != null)) {
						_data.writeInt(1);
						bundle.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					// Code 4 matches the stub case that reads a single flagged bundle.
					if (!remote.transact(4, _data, _reply, 0)) {
						int ignored = NO_DEFAULT_IMPL;
					}
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}

}
