/*
 * Captures the full HttpResponse<PushInfo> generic type so Gson can deserialize the nested
 * payload.
 */
package net.nordazo.kindergarten.activity;

import com.google.gson.reflect.TypeToken;

import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.PushInfo;

class PushInfoResponseType extends TypeToken<HttpResponse<PushInfo>> {
}
