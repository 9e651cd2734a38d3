package net.nordazo.kindergarten.activity;

import com.google.gson.reflect.TypeToken;

import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.LoginInfo;

/**
 * Subclassing keeps the generic type, so Gson builds HttpResponse<LoginInfo> with a typed LoginInfo payload.
 */
class LoginInfoResponseToken extends TypeToken<HttpResponse<LoginInfo>> {
}
