package net.nordazo.kindergarten.activity;

import com.google.gson.reflect.TypeToken;

import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.LoginInfo;

/**
 * Same approach, so Gson builds HttpResponse<LoginInfo> with a typed LoginInfo payload.
 */
class LoginInfoResponseToken extends TypeToken<HttpResponse<LoginInfo>> {
}
