/*
 * Stand-in for Google+ sign-in (com.google.android.gms.plus, sign-in service, not served), built on
 * the served play-services-base 8.4.0 (Api, Scope, GoogleApiClient). Its client never signs in:
 * each connect is answered, on the client's looper, with a failed connection (API_UNAVAILABLE,
 * no resolution), and there is no signed-in account to name.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzp;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class Plus {

    public static final Api<PlusOptions> API = new Api<PlusOptions>("Plus.API", new ClientBuilder(), new Api.zzc<Client>());

    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

    public static final class PlusOptions implements Api.ApiOptions.HasOptions {

        public static final class Builder {

            /**
             * The activity types are dropped in this stub and the built options carry none, unlike
             * the Google+ library, whose builder keeps them in the options it builds.
             */
            public Builder addActivityTypes(String... activityTypes) {
                return this;
            }

            public PlusOptions build() {
                return new PlusOptions();
            }
        }
    }

    public static final class AccountApi {

        public static String getAccountName(GoogleApiClient client) {
            throw new IllegalStateException("No account is signed in: the sign-in service is a stand-in");
        }
    }

    private static final class ClientBuilder extends Api.zza<Client, PlusOptions> {
        @Override
        public Client zza(Context context, Looper looper, zzf settings, PlusOptions options,
                          GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
            return new Client(looper);
        }
    }

    /** The connection to the sign-in service: it always fails, as there is no service. */
    private static final class Client implements Api.zzb {

        private final Handler handler;

        Client(Looper looper) {
            handler = new Handler(looper);
        }

        @Override
        public void zza(final GoogleApiClient.zza callback) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.zza(new ConnectionResult(ConnectionResult.API_UNAVAILABLE, null));
                }
            });
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public void zza(zzp accountAccessor, Set<Scope> scopes) {
        }

        @Override
        public boolean zzmE() {
            return false;
        }

        @Override
        public boolean zznb() {
            return false;
        }

        @Override
        public Intent zznc() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public IBinder zzoT() {
            return null;
        }
    }
}
